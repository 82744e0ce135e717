/*
 * Models one episode as a MediaAsset that can be written with kotlinx.serialization and passed
 * through Android Parcels. It adds the show and season the episode belongs to, its numbering,
 * watch history and download details.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id lacks a default, so an episode can be built from just an id. When decoding,
 * kotlinx.serialization fills any field missing from the input with its default, so state becomes
 * DownloadState.Idle and numeric fields become zero.
 */
@Serializable
@Parcelize
data class Episode(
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
    val showId: String = "",
    val showTitle: String = "",
    val seasonNumber: Int = 0,
    val seasonId: String = "",
    val episodeNumber: Int = 0,
    val lastWatchedAt: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    val downloadBytes: Long = 0L,
    val downloadPath: String = ""
) : MediaAsset(), Parcelable
