/*
 * Sets the analytics name "subtitles.click" on an EventBuilder; trackSubtitlesClick is public, so
 * callers can also apply it directly.
 */
package app.player.ui

import analytics2.EventBuilder

object SubtitlesClickAction: (EventBuilder) -> Unit {
    fun trackSubtitlesClick(builder: EventBuilder) {
        builder.name = "subtitles.click"
    }

    override fun invoke(builder: EventBuilder) {
        trackSubtitlesClick(builder)
    }
}
