/*
 * Fills an analytics event builder with the search type-change event for TV shows.
 */
package app.search

import analytics2.EventBuilder

object TvShowChangeTypeTracker : (EventBuilder) -> Unit {
    override fun invoke(it: EventBuilder) {
        it.name = "search.change-type"
        it.addProperty("change-type", "tv-show")
    }
}
