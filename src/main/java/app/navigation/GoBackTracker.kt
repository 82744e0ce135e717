package app.navigation

import analytics2.EventBuilder

/**
 * Sets only the event name; handleDeepLink passes this to the event bus.
 */
object GoBackTracker : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "goback-button.click"
    }
}
