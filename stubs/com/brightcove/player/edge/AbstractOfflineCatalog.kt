// Stand-in for the Brightcove Player SDK (not served): the offline catalog, with only the member the
// first commit's copy of its queued-downloads task calls.
package com.brightcove.player.edge

import com.brightcove.player.model.Video

abstract class AbstractOfflineCatalog {
    abstract fun findAllQueuedVideoDownload(): List<Video>
}
