/*
 * Serializable section of AssetItems with a title, a layout Template, a view-all flag and a query
 * string. SerialName fixes its serialized names apart from the Kotlin package.
 */
package control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * items and query have defaults, so serialized input without them still decodes, giving an empty
 * list and an empty string.
 */
@Serializable
@SerialName("tv.accedo.elevate.data.control.model.Container")
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean,
    val items: List<AssetItem> = emptyList(),
    val query: String = ""
) {
    @Serializable
    @SerialName("tv.accedo.elevate.data.control.model.Container.Template")
    enum class Template {
        HERO_BANNER,
        CONTINUE_WATCHING,
        CAROUSEL_PORTRAIT,
        CAROUSEL_WIDE,
        CAROUSEL_CATEGORY_PORTRAIT,
        CAROUSEL_CATEGORY_WIDE,
        GRID_HORIZONTAL_PORTRAIT,
        GRID_HORIZONTAL_WIDE,
        GRID_VERTICAL_PORTRAIT,
        GRID_VERTICAL_WIDE,
        CAROUSEL_CATEGORY
    }

    /**
     * The empty companion gives extension functions a place to attach.
     */
    companion object
}
