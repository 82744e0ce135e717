/*
 * Describes a movie or show category as an Asset that can be parcelled and serialized.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and type must be supplied, while the other fields default to empty or false. In JSON the
 * type is read from the categoryType key.
 */
@Parcelize
@Serializable
data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    @SerialName("categoryType") val type: Type,
    override val isFavorite: Boolean = false
) : Asset, Parcelable {
    enum class Type { MOVIE, SHOW }
}
