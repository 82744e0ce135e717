package app.viewall

import analytics2.Analytics
import analytics2.ItemClickEvent
import tv.accedo.elevate.domain.model.Asset

/** Records the click on [asset] in the row or page titled [componentTitle] (`action.click.item`). */
fun trackAssetClick(componentTitle: String, asset: Asset) =
    Analytics.get().track(ItemClickEvent(componentTitle = componentTitle, contentId = asset.id, title = asset.title))
