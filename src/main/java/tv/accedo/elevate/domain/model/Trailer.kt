/*
 * Flattens a trailer media asset to and from an Android Parcel by hand, alongside its kotlinx
 * serialization support. writeToParcel emits every constructor field in declaration order, and
 * Creator.createFromParcel reads the same sequence back positionally into the constructor. The two
 * methods share no state but must agree exactly on field order and encoding. Any field added,
 * removed or reordered must change both in step, or every later value is misread.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Trailer(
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
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    val downloadBytes: Long = 0L,
    val downloadPath: String = "",
) : MediaAsset(), Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for a class's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Trailer> = Creator()
    }

    /**
     * Reports no special content flags for this object.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            writeString(description)
            // Lists of parcelables are written as a size followed by each element without null markers.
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
            // Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (isFavorite) 1 else 0)
            writeFloat(downloadProgress)
            // The enum is stored by constant name and restored with valueOf, so a name with no
            // matching constant throws IllegalArgumentException.
            writeString(state.name)
            writeLong(downloadBytes)
            writeString(downloadPath)
        }
    }

    class Creator : Parcelable.Creator<Trailer> {
        /**
         * Constructor arguments are positional and follow the write order exactly. Strings were
         * written from non-null values, so the non-null assertions hold for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Trailer = Trailer(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<Image>().apply {
                // Reads the count first, then that many elements. For example, two images give an
                // int 2 followed by two Image records.
                repeat(parcel.readInt()) {
                    add(Image.CREATOR.createFromParcel(parcel)!!)
                }
            },
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            mutableListOf<Genre>().apply {
                repeat(parcel.readInt()) {
                    add(Genre.CREATOR.createFromParcel(parcel)!!)
                }
            },
            mutableListOf<ParentalRating>().apply {
                repeat(parcel.readInt()) {
                    // parcelableCreator from kotlinx.parcelize looks up ParentalRating's creator
                    // rather than naming a CREATOR field directly.
                    add(parcelableCreator<ParentalRating>().createFromParcel(parcel)!!)
                }
            },
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readFloat(),
            DownloadState.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readString()!!,
        )

        /**
         * Supplies the typed array that Parcel needs when it unpacks arrays of trailers.
         */
        override fun newArray(size: Int): Array<Trailer?> = arrayOfNulls(size)
    }
}
