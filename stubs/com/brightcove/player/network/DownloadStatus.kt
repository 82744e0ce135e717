// Stand-in for the Brightcove Player SDK (not served): the status of a download, which
// MediaDownloadable.getDownloadStatus answers; nothing reads its members.
package com.brightcove.player.network

class DownloadStatus
