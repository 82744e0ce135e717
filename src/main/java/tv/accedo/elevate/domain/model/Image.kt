/*
 * Describes one image: its kind, an aspect ratio, a template URL and a URL, all with defaults so
 * that partial serialized input still decodes. Equality and hash cover all four fields. Parceling
 * stores the enum by name and then the remaining fields in declaration order, and CREATOR reads
 * them back in the same order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Image(
    val type: Type = Type.Poster,
    val aspectRatio: Float = 0f,
    val templateUrl: String = "",
    val url: String = "",
) : Parcelable, java.io.Serializable {

    override fun equals(other: Any?): Boolean {
        other as? Image ?: return false
        if (type != other.type) return false
        // Float.compareTo treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (aspectRatio.compareTo(other.aspectRatio) != 0) return false
        if (templateUrl != other.templateUrl) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + aspectRatio.hashCode()
        result = 31 * result + templateUrl.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String =
        "Image(type=$type, aspectRatio=$aspectRatio, templateUrl=$templateUrl, url=$url)"

    enum class Type {
        Poster,
        PosterClean,
        Backdrop,
        BackdropClean,
        Logo,
        Banner,
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum travels by name, so renaming a constant changes what createFromParcel accepts.
        dest.writeString(type.name)
        dest.writeFloat(aspectRatio)
        dest.writeString(templateUrl)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {

            // valueOf throws IllegalArgumentException if the name read back is not one of Type's
            // constants.
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    Type.valueOf(parcel.readString()!!),
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
