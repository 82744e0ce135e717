/*
 * Sends a "carousel.click-item" analytics event that carries the clicked asset's id and title.
 */
package app.container.ui

import analytics2.EventBuilder
import tv.accedo.elevate.domain.model.Asset

internal class CarouselClickTracker(private val asset: Asset) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "carousel.click-item"
        track.addProperty("contentId", asset.id)
        track.addProperty("title", asset.title)
    }
}
