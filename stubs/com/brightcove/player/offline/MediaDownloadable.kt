// Stand-in for the Brightcove Player SDK (not served): a video's download, with only the member the
// first commit's copy of its status task calls.
package com.brightcove.player.offline

import com.brightcove.player.network.DownloadStatus

interface MediaDownloadable {
    fun getDownloadStatus(): DownloadStatus
}
