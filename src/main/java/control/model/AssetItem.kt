/*
 * Serializable record of one asset: its kind, id, title and image URL. SerialName fixes its
 * serialized names apart from the Kotlin package.
 */
package control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.AssetItem")
data class AssetItem(
    val type: Type,
    val id: String,
    val title: String,
    val imageUrl: String
) {
    @Serializable
    @SerialName("tv.accedo.elevate.data.control.model.AssetItem.Type")
    enum class Type {
        SHOW,
        EPISODE,
        SEASON,
        CATEGORY,
        MOVIE,
        /** A category of shows (a [CATEGORY] lists movies). */
        SHOW_CATEGORY,
    }

    /**
     * The empty companion gives extension functions a place to attach.
     */
    companion object
}
