/*
 * Holds a "view all" entry as an Asset with an action string and no default values, and parcels it
 * by hand. writeToParcel emits id, title, description, the image count and images, action, then
 * the favorite flag. Creator reads them back in exactly that order, so adding a field means
 * changing both sides together.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ViewAll(
    override val id: String,
    override val title: String,
    override val description: String,
    override val images: List<Image>,
    val action: String,
    override val isFavorite: Boolean
) : Parcelable, Asset {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The list is written as its size followed by each element
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(action)
        // The flag is written as 1 or 0, and the read side treats any nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewAll> = Creator()
    }

    class Creator : Parcelable.Creator<ViewAll> {
        override fun createFromParcel(parcel: Parcel): ViewAll {
            // The images are read with Image.CREATOR directly, which matches the untagged
            // image.writeToParcel calls. For example, a count of 3 reads three Images before the
            // action string.
            return ViewAll(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                action = parcel.readString()!!,
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ViewAll>(size)
    }
}
