/*
 * Describes a downloaded episode as a DownloadItem, adding parent-show details and its season and
 * episode numbers.
 */
package tv.accedo.elevate.domain.model.download

/**
 * Show fields are stored on every episode, so each episode stands alone outside a
 * DownloadItemShow.
 */
data class DownloadItemEpisode(
    override val id: String,
    override val title: String,
    override val description: String,
    override val imageUrl: String,
    val showId: String,
    val showTitle: String,
    val showDescription: String,
    val showImageUrl: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    override val duration: Long,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String
) : DownloadItem
