/*
 * Fills an analytics event named season.select, adding the season's id as contentId and its title
 * as title.
 */
package ui

import analytics2.EventBuilder

class SeasonSelectTracker(
    val season: tv.accedo.elevate.domain.model.Season,
) : (EventBuilder) -> Unit {
    override operator fun invoke(
        eventBuilder: EventBuilder,
    ) {
        eventBuilder.name = "season.select"
        eventBuilder.addProperty("contentId", season.id)
        eventBuilder.addProperty("title", season.title)
    }
}
