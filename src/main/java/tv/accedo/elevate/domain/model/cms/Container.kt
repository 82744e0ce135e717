/*
 * Models a serializable container of assets whose Template sets a layout (hero, grid or carousel)
 * and carries an ItemType tag. Both are sealed, so a when over them needs no else branch.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer

/**
 * Only title and template are required; without the rest, a container has no items, an empty query
 * and isViewAll false.
 */
@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean = false,
    val items: List<Asset> = listOf(),
    val query: String = "",
) {
    @Serializable
    sealed interface Template {
        val itemType: ItemType

        /**
         * Hero is the only template whose item type has a default, Wide.
         */
        @Serializable
        data class Hero(override val itemType: ItemType = ItemType.Wide) : Template

        @Serializable
        data class Grid(override val itemType: ItemType) : Template

        @Serializable
        data class Carousel(override val itemType: ItemType) : Template
    }

    @Serializable
    sealed interface ItemType {
        /**
         * Each item type is a stateless object, so it has a single instance and can be compared by
         * identity.
         */
        @Serializable
        object Portrait : ItemType

        @Serializable
        object Wide : ItemType

        @Serializable
        object ContinueWatching : ItemType

        @Serializable
        object MovieRecommendations : ItemType

        @Serializable
        object ShowRecommendations : ItemType

        @Serializable
        object Category : ItemType
    }
}
