/*
 * Describes a downloaded movie as a DownloadItem using only the shared fields, with no show or
 * episode data.
 */
package tv.accedo.elevate.domain.model.download

data class DownloadItemMovie(
    override val id: String,
    override val title: String,
    override val description: String,
    override val duration: Long,
    override val imageUrl: String,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String
) : DownloadItem
