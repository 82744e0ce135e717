/*
 * Holds one immutable snapshot of a category listing (its assets, load and error flags, paging
 * offset and display template), which the view model replaces with copies.
 */
package app.viewall

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class CategoryDataState(
    val title : String = "",
    val items : List<Asset> = listOf(),
    val isLoading : Boolean = false,
    val isError: Boolean = false,
    val offset : Int = 0,
    val hasMorePage : Boolean = false,
    val assetType: AssetType = AssetType.values()[0],
    val template: Container.Template = Container.Template.Grid(Container.ItemType.Category),
)
