/*
 * Channel describes a TV channel as a MediaAsset that can be serialized with kotlinx.serialization
 * and also passed through an Android Parcel. Parceling is written by hand: writeToParcel emits
 * every property in declaration order, and the Parcel constructor reads them back in that same
 * order, so the two must change together. The CREATOR companion hands each incoming Parcel to that
 * constructor.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class Channel(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    val channelNumber: String = "",
    val language: String = "",
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    val downloadBytes: Long = 0L,
    val downloadPath: String = ""
) : Parcelable, MediaAsset() {
    /**
     * Each argument consumes the next value writeToParcel wrote, so adding or reordering a field
     * on only one side shifts every later read. Lists of parcelables arrive as a count followed by
     * their items: a count of 2 builds the range 0..<2 and reads two Images. The download state is
     * read back from its name with valueOf.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        (0..<parcel.readInt()).map {
            // Items were written inline without a class name, so Image's creator reads them
            // directly.
            Image.CREATOR.createFromParcel(parcel)
        },
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        (0..<parcel.readInt()).map { 
            Genre.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        (0..<parcel.readInt()).map { 
            // parcelableCreator fetches the creator that kotlinx.parcelize generates for
            // ParentalRating.
            parcelableCreator<ParentalRating>().createFromParcel(parcel)
        },
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat(),
        DownloadState.valueOf(parcel.readString()!!),
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(images.count())
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.count())
        genres.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(channelNumber)
        parcel.writeString(language)
        // The flag is stored as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(parentalRatings.count())
        parentalRatings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeLong(watchedPosition)
        parcel.writeFloat(downloadProgress)
        // Storing the entry name ties parcels to DownloadState's names, and a name with no
        // matching entry makes valueOf throw on read.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * unparceling a Channel. newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel)
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
