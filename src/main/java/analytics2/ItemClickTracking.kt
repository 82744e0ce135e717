package analytics2

import tv.accedo.elevate.domain.model.Asset

/** Tracks a click on [asset] in the rail, tab or guide named [componentTitle]. */
fun trackItemClick(componentTitle: String, asset: Asset) {
    Analytics.get().track(ItemClickEvent(componentTitle, asset.id, asset.title))
}
