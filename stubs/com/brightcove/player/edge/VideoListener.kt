// Stand-in for the Brightcove Player SDK (not served): the answer of a catalog request for a video.
package com.brightcove.player.edge

import com.brightcove.player.model.Video

abstract class VideoListener {
    abstract fun onVideo(video: Video?)

    open fun onError(errors: List<CatalogError>) = Unit
}
