/*
 * Analytics event builder callback that sets only the event name to "language.change".
 */
package app.base

import analytics2.EventBuilder

object LanguageChangeTracker : Function1<EventBuilder, Unit> {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "language.change"
    }
}
