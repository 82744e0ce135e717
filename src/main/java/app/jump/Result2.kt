/*
 * Describes one content item within a recommendation or search response, decoded with
 * kotlinx.serialization where several lowercase keys map onto camel-case properties. Every field
 * has a default, so absent keys yield empty strings, rank 0 or an empty genre list; equals,
 * hashCode and toString cover all nine fields in declaration order.
 */
package app.jump

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name gives this class a name ending in Result rather than Result2, the same name
 * toString prints.
 */
@Serializable
@SerialName("tv.accedo.elevate.service.jump.model.Result")
class Result2(
    val contentId: String = "",
    @SerialName("contenttype")
    val contentType: String = "",
    val rank: Int = 0,
    val genres: List<String> = emptyList(),
    @SerialName("imagebanner")
    val imageBanner: String? = "",
    @SerialName("imagelandscape")
    val imageLandscape: String? = "",
    @SerialName("imageportrait")
    val imagePortrait: String? = "",
    val title: String = "",
    @SerialName("contenttypeexternal")
    val contentTypeExternal: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result2) return false
        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (rank != other.rank) return false
        if (genres != other.genres) return false
        if (imageBanner != other.imageBanner) return false
        if (imageLandscape != other.imageLandscape) return false
        if (imagePortrait != other.imagePortrait) return false
        if (title != other.title) return false
        if (contentTypeExternal != other.contentTypeExternal) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + rank
        result = 31 * result + genres.hashCode()
        // The three image fields are nullable, so an explicit null is kept and hashes as 0, while
        // a missing key yields an empty string instead.
        result = 31 * result + (imageBanner?.hashCode() ?: 0)
        result = 31 * result + (imageLandscape?.hashCode() ?: 0)
        result = 31 * result + (imagePortrait?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + contentTypeExternal.hashCode()
        return result
    }

    override fun toString(): String {
        return "Result(contentId=$contentId, contenttype=$contentType, rank=$rank, genres=$genres, imagebanner=$imageBanner, imagelandscape=$imageLandscape, imageportrait=$imagePortrait, title=$title, contenttypeexternal=$contentTypeExternal)"
    }
}
