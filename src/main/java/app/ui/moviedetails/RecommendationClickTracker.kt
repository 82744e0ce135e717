/*
 * Fills an analytics event for a recommendation click, naming it "recommendations.click" and
 * adding the asset's id and title as properties.
 */
package app.ui.moviedetails

import analytics2.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class RecommendationClickTracker(
    private val asset: Asset
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name = "recommendations.click"
        event.addProperty("contentId", asset.id)
        event.addProperty("title", asset.title)
    }

}
