/*
 * Holds one season of a show as an Asset and carries it across Android Parcels through
 * hand-written, field-by-field serialization. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: three strings, the image list, showId, the episode list,
 * two ints and the favorite flag. The class is also marked for kotlinx serialization, which fills
 * in the constructor defaults for fields that are missing.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    val showId: String = "",
    val episodes: List<Episode> = emptyList(),
    val episodeCount: Int = 0,
    val seasonNumber: Int = 0,
    override val isFavorite: Boolean = false
) : Parcelable, Asset {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Lists are written as their size followed by each element
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(showId)
        parcel.writeInt(episodes.size)
        for (episode in episodes) {
            episode.writeToParcel(parcel, flags)
        }
        parcel.writeInt(episodeCount)
        parcel.writeInt(seasonNumber)
        // The Boolean is written as 1 or 0, and the read side treats any nonzero int as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = Creator()
    }

    class Creator : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            // Reads the fields in the same order they were written. Each list count comes first,
            // and List(n) then calls the element creator n times, so a count of 0 gives an empty
            // list. Each !! throws if the parcel yields a null string.
            return Season(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                showId = parcel.readString()!!,
                episodes = List(parcel.readInt()) { parcelableCreator<Episode>().createFromParcel(parcel) },
                episodeCount = parcel.readInt(),
                seasonNumber = parcel.readInt(),
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
