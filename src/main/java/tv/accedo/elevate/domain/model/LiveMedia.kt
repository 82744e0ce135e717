/*
 * Wraps a Program asset as a Media, with a resume position that defaults to 0L. Equality and hash
 * cover both values. The Parcel holds the program's own parcel data followed by the position, and
 * CREATOR reads them in that order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class LiveMedia(
    override val asset: Program,
    override val watchedPosition: Long = 0L,
) : Media(), Parcelable {

    /**
     * Unlike EpisodeMedia, this has no list, so only the asset and the position are compared.
     */
    override fun equals(other: Any?): Boolean {
        other as? LiveMedia ?: return false
        if (asset != other.asset) return false
        return watchedPosition == other.watchedPosition
    }

    override fun hashCode(): Int {
        var result = asset.hashCode()
        result = 31 * result + watchedPosition.hashCode()
        return result
    }

    override fun toString(): String = "LiveMedia(asset=$asset, watchedPosition=$watchedPosition)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        asset.writeToParcel(dest, flags)
        dest.writeLong(watchedPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveMedia> = object : Parcelable.Creator<LiveMedia> {

            // parcelableCreator looks up Program's CREATOR, so the program's bytes must come
            // before the position, as writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): LiveMedia {
                return LiveMedia(
                    parcelableCreator<Program>().createFromParcel(parcel),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LiveMedia>(size)
        }
    }
}
