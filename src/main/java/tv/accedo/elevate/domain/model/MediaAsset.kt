/*
 * Defines the common contract for playable assets. Each subtype supplies download status,
 * publishing, credit and rating data plus a watched position, and the base class derives watched
 * progress as a fraction of duration.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.io.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

@kotlinx.serialization.Serializable
sealed class MediaAsset : Asset, Parcelable, Serializable {
    abstract val provider: String
    abstract val downloadProgress: Float
    abstract val state: DownloadState

    abstract val publishDate: Long
    abstract val publishDateRaw: String
    abstract val duration: Long
    abstract val watchedPosition: Long
    abstract val genres: List<Genre>
    abstract val parentalRatings: List<ParentalRating>
    abstract val directors: List<String>
    abstract val producers: List<String>
    abstract val casts: List<String>
    abstract val media: String

    val watchedProgress: Float
        get() = if (watchedPosition > 0L && duration > 0L) {
            watchedPosition.toFloat() / duration
        } else {
            0f
        }
}
