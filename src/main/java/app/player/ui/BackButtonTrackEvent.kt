/*
 * Sets the event name "goback-button.click" on an EventBuilder; it holds no state, so one object
 * serves every call.
 */
package app.player.ui

import analytics2.EventBuilder

object BackButtonTrackEvent: (EventBuilder) -> Unit {
    private fun trackAction(builder: EventBuilder) {
        builder.name = "goback-button.click"
    }

    override fun invoke(builder: EventBuilder) {
        trackAction(builder)
    }
}
