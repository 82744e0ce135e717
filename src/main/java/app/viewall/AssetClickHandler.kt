/*
 * Passes the category title and the clicked asset to trackAssetClick first, then forwards the
 * asset to the supplied click callback.
 */
package app.viewall

import tv.accedo.elevate.domain.model.Asset

class AssetClickHandler(private val dataState: CategoryDataState,
                        private val onItemClick: (Asset) -> Unit) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        trackAssetClick(dataState.title, asset)
        onItemClick.invoke(asset)
    }
}
