/*
 * Holds a genre id and display name, and can move through kotlinx serialization, Java
 * serialization or a Parcel. Equality and hash use both fields. The Parcel carries id then name,
 * and CREATOR reads them back in that order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Genre(
    val id: String = "",
    val name: String = "",
) : Parcelable, java.io.Serializable {

    override fun equals(other: Any?): Boolean {
        other as? Genre ?: return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String = "Genre(id=$id, name=$name)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Genre> = object : Parcelable.Creator<Genre> {

            // Both fields are non-null Strings when written, so the `!!` asserts expect them to
            // come back non-null.
            override fun createFromParcel(parcel: Parcel): Genre {
                return Genre(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Genre>(size)
        }
    }
}
