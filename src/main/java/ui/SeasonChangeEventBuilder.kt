/*
 * An analytics builder callback that only sets the event name to season.change.
 */
package ui

import analytics2.EventBuilder

object SeasonChangeEventBuilder : (EventBuilder) -> Unit {
    override operator fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "season.change"
    }
}
