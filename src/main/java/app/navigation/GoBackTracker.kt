package app.navigation

import analytics2.EventBuilder

/**
 * Sets only the event name; upPress passes this to the analytics hub.
 */
object GoBackTracker : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "goback-button.click"
    }
}
