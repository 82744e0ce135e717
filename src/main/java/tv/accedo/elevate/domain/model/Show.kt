/*
 * Show is a series-type media asset that can be serialized with kotlinx.serialization and also
 * passed through an Android Parcel. Parceling is written by hand: writeToParcel flattens every
 * field in a fixed order, and Creator.createFromParcel reads them back in that same order, so any
 * field added, removed or reordered must change in both places together. Nested parcelable lists
 * travel as a count followed by each element, and the download state travels as its name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Show(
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
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    val seasonCount: Int = 0,
    val seasons: List<Season> = emptyList(),
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    val downloadBytes: Long = 0L,
    val downloadPath: String = "",
    val subtype: ShowSubType = ShowSubType.SERIES,
    val trailer: String = "",
) : MediaAsset(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Each nested list is written with its size first so the reader can call the element
        // creator exactly that many times. For example, two images write the int 2 and then two
        // Image records.
        out.writeInt(images.size); images.forEach { it.writeToParcel(out, flags) }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size); genres.forEach { it.writeToParcel(out, flags) }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeInt(seasonCount)
        out.writeInt(seasons.size); seasons.forEach { it.writeToParcel(out, flags) }
        // The boolean is written as an int, 1 or 0. The reader treats any nonzero value as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeInt(parentalRatings.size); parentalRatings.forEach { it.writeToParcel(out, flags) }
        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        out.writeFloat(downloadProgress)
        // The state is stored by constant name. On read, valueOf throws IllegalArgumentException
        // if the name matches no constant.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        // The subtype parcels itself, so its layout must match what ShowSubType.CREATOR reads.
        subtype.writeToParcel(out, flags)
        out.writeString(trailer)
    }

    class Creator : Parcelable.Creator<Show> {
        /**
         * Fields are read in exactly the order writeToParcel wrote them, and a mismatch shifts
         * every later read. The !! assertions hold because every string field is non-null when
         * written.
         */
        override fun createFromParcel(parcel: Parcel): Show = Show(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
            directors = parcel.createStringArrayList()!!,
            country = parcel.readString()!!,
            producers = parcel.createStringArrayList()!!,
            provider = parcel.readString()!!,
            casts = parcel.createStringArrayList()!!,
            genres = List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
            publishDate = parcel.readLong(),
            publishDateRaw = parcel.readString()!!,
            seasonCount = parcel.readInt(),
            seasons = List(parcel.readInt()) { Season.CREATOR.createFromParcel(parcel) },
            isFavorite = parcel.readInt() != 0,
            parentalRatings = List(parcel.readInt()) { parcelableCreator<ParentalRating>().createFromParcel(parcel) },
            media = parcel.readString()!!,
            duration = parcel.readLong(),
            watchedPosition = parcel.readLong(),
            downloadProgress = parcel.readFloat(),
            state = DownloadState.valueOf(parcel.readString()!!),
            downloadBytes = parcel.readLong(),
            downloadPath = parcel.readString()!!,
            subtype = ShowSubType.CREATOR.createFromParcel(parcel),
            trailer = parcel.readString()!!,
        )

        /**
         * The framework fills this array of nulls when it unparcels arrays of Show.
         */
        override fun newArray(size: Int): Array<Show?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Show> = Creator()
    }
}
