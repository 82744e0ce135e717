/*
 * Forwards each clicked asset to the given handler first, then tracks a search click event
 * carrying the asset's id and title.
 */
package app.search

import analytics2.Analytics as EventBus
import tv.accedo.elevate.domain.model.Asset

class AssetClickHandler(
    private val onAssetClick: (Asset) -> Unit,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        onAssetClick(asset)
        EventBus.get().track {
            name = "search.click-item"
            addProperty("contentId", asset.id)
            addProperty("title", asset.title)
        }
    }
}
