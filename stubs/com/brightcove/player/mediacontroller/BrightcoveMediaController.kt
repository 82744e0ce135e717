// Stand-in for the Brightcove Player SDK (not served): the on-video controls. It lays the given layout
// over the video view, whose ids the subclass then looks up; the subclass wires the buttons itself.
package com.brightcove.player.mediacontroller

import android.view.LayoutInflater
import com.brightcove.player.view.BaseVideoView

open class BrightcoveMediaController(videoView: BaseVideoView, layoutRes: Int) {
    init {
        LayoutInflater.from(videoView.context).inflate(layoutRes, videoView, true)
    }
}
