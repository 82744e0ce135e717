/*
 * Describes a downloaded show as a DownloadItem that groups its DownloadItemEpisode entries.
 */
package tv.accedo.elevate.domain.model.download

/**
 * Unless passed, progress is 0, state is Idle, path is empty and duration is 0.
 */
data class DownloadItemShow(
    override val id: String,
    override val title: String,
    override val imageUrl: String,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long,
    override val downloadPath: String = "",
    override val description: String,
    override val duration: Long = 0L,
    val downloadedEpisodes: List<DownloadItemEpisode>
) : DownloadItem
