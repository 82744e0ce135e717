/*
 * Holds a movie's catalog, playback and download details, serializable through
 * kotlinx.serialization and also flattened into an Android Parcel by hand. writeToParcel writes
 * every property in one fixed order, and the nested Creator reads them back in that same order to
 * rebuild the Movie.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Movie(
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
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",

    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,

    val downloadBytes: Long = 0L,
    val downloadPath: String = "",
    val trailer: String = "",

    ) : MediaAsset() {

    override fun describeContents() = 0

    /**
     * Reads carry no field tags, so this write order must match createFromParcel exactly; a new
     * property has to go at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(description)
        // Each list's size is written before its elements, so that the reader's List(readInt())
        // knows how many items to read.
        writeInt(images.size)
        images.forEach { it.writeToParcel(this, flags) }
        writeStringList(directors)
        writeString(country)
        writeStringList(producers)
        writeString(provider)
        writeStringList(casts)
        writeInt(genres.size)
        genres.forEach { it.writeToParcel(this, flags) }
        writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(this, flags) }
        writeLong(publishDate)
        writeString(publishDateRaw)
        writeString(media)
        writeLong(duration)
        writeLong(watchedPosition)
        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        writeInt(if (isFavorite) 1 else 0)
        writeFloat(downloadProgress)
        // The state is stored as its name, and DownloadState.valueOf on the reading side throws if
        // the name is unknown.
        writeString(state.name)
        writeLong(downloadBytes)
        writeString(downloadPath)
        writeString(trailer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = Creator()
    }

    class Creator : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie = with(parcel) {
            // The !! on each readString turns a null into an exception. This can't happen for
            // strings written by writeToParcel, because they come from non-null properties.
            Movie(
                id = readString()!!,
                title = readString()!!,
                description = readString()!!,
                images = List(readInt()) { Image.CREATOR.createFromParcel(this) },
                directors = createStringArrayList()!!,
                country = readString()!!,
                producers = createStringArrayList()!!,
                provider = readString()!!,
                casts = createStringArrayList()!!,
                genres = List(readInt()) { Genre.CREATOR.createFromParcel(this) },
                parentalRatings = List(readInt()) { parcelableCreator<ParentalRating>().createFromParcel(this) },
                publishDate = readLong(),
                publishDateRaw = readString()!!,
                media = readString()!!,
                duration = readLong(),
                watchedPosition = readLong(),
                isFavorite = readInt() != 0,
                downloadProgress = readFloat(),
                state = DownloadState.valueOf(readString()!!),
                downloadBytes = readLong(),
                downloadPath = readString()!!,
                trailer = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Movie?> = arrayOfNulls(size)
    }
}
