/*
 * Describes one tab of the content screen: its title resource, assets, loading flag and layout
 * template. The title defaults to -1 rather than a resource id.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(Container.ItemType.Portrait),
)
