/*
 * Pairs an Episode asset with a list of episodes and a resume position, as one concrete Media. The
 * default position is worked out from the asset's own watched progress. Parceling writes the
 * asset, then the episode count and each episode, then the position, and CREATOR reads them back
 * in exactly that order, so the two must change together.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode>,
    // Resume from the stored position only while the episode is partly watched
    override val watchedPosition: Long = run {
        /**
         * Both bounds are strict: a progress of 0.4 keeps asset.watchedPosition, while 0.0 or 1.0
         * gives 0L.
         */
        if (asset.watchedProgress > 0.0f && asset.watchedProgress < 1.0f) {
            asset.watchedPosition
        } else {
            0L
        }
    },
) : Media(), Parcelable {

    // Two instances for the same episode but at different positions are not equal.
    override fun equals(other: Any?): Boolean {
        other as? EpisodeMedia ?: return false
        if (asset != other.asset) return false
        if (episodes != other.episodes) return false
        return watchedPosition == other.watchedPosition
    }

    override fun hashCode(): Int {
        var result = asset.hashCode()
        result = 31 * result + episodes.hashCode()
        result = 31 * result + watchedPosition.hashCode()
        return result
    }

    override fun toString(): String =
        "EpisodeMedia(asset=$asset, episodes=$episodes, watchedPosition=$watchedPosition)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        asset.writeToParcel(dest, flags)
        // The count goes first so that createFromParcel can size the list before it reads the
        // elements.
        dest.writeInt(episodes.size)
        episodes.forEach { it.writeToParcel(dest, flags) }
        dest.writeLong(watchedPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeMedia> = object : Parcelable.Creator<EpisodeMedia> {

            override fun createFromParcel(parcel: Parcel): EpisodeMedia {
                // Kotlin evaluates these arguments left to right, which matches the write order.
                // Passing the position explicitly means a restored object keeps the stored value
                // and does not reapply the default rule.
                return EpisodeMedia(
                    parcelableCreator<Episode>().createFromParcel(parcel),
                    MutableList(parcel.readInt()) { parcelableCreator<Episode>().createFromParcel(parcel) },
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EpisodeMedia>(size)
        }
    }
}
