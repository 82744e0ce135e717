/*
 * Program models one scheduled airing on a channel, along with the catalogue fields it shares with
 * other media assets and its own download and watch state. The start and end times mark its airing
 * window. The live and future flags and the progress value are recomputed from the system clock on
 * every read, so they change over time for the same instance. Equality is written by hand and
 * compares every constructor property.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

@Serializable
@Parcelize
data class Program(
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
    override val media: String = "",
    val mediaId: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val channelId: String = "",
    val channelName: String = "",
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0F,
    override val state: DownloadState = DownloadState.Idle,
    val downloadBytes: Long = 0L,
    val downloadPath: String = "",
) : MediaAsset() {

    // Fraction of the airing time already elapsed: 0 before the start, 1 after the end.
    val liveProgress: Float
        get() = if (isLive) {
            (System.currentTimeMillis() - startTime) / (endTime - startTime).toFloat()
        } else {
            if (!isFuture) 1F else 0F
        }

    /**
     * This is also true when the start equals the current time, but liveProgress checks isLive
     * first, so at that instant it reports 0 rather than treating the programme as future.
     */
    val isFuture: Boolean
        get() = startTime >= System.currentTimeMillis()

    val isLive: Boolean
        get() {
            // The clock is read once so both bounds are tested against the same instant.
            val now = System.currentTimeMillis()
            // The window includes the start and excludes the end. For start 1000 and end 3000, a
            // time of 2000 is live with progress (2000-1000)/2000 = 0.5, and 3000 is not live.
            // Being live implies end > start, so the progress division never divides by zero.
            return now < endTime && startTime <= now
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Program) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (images != other.images) return false
        if (directors != other.directors) return false
        if (country != other.country) return false
        if (producers != other.producers) return false
        if (provider != other.provider) return false
        if (casts != other.casts) return false
        if (genres != other.genres) return false
        if (media != other.media) return false
        if (mediaId != other.mediaId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (parentalRatings != other.parentalRatings) return false
        if (publishDate != other.publishDate) return false
        if (publishDateRaw != other.publishDateRaw) return false
        if (duration != other.duration) return false
        if (watchedPosition != other.watchedPosition) return false
        if (isFavorite != other.isFavorite) return false
        // compareTo treats two NaN values as equal and tells 0.0 apart from -0.0, unlike the plain
        // != used for the other fields.
        if (downloadProgress.compareTo(other.downloadProgress) != 0) return false
        if (state != other.state) return false
        if (downloadBytes != other.downloadBytes) return false
        if (downloadPath != other.downloadPath) return false

        return true
    }
}
