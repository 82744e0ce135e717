package app.container.ui

import analytics2.EventBuilder
import tv.accedo.elevate.domain.model.Asset

/**
 * Function object that names the event of a click on the hero banner and adds the clicked
 * asset's id and title, as [CarouselClickTracker] does for carousels.
 */
internal class HeroClickTracker(private val asset: Asset) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "hero.click-item"
        track.addProperty("contentId", asset.id)
        track.addProperty("title", asset.title)
    }
}
