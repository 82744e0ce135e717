package tv.accedo.elevate.domain.model.download

/**
 * A downloaded or downloading movie, episode or show, as the downloads list shows it.
 */
interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val imageUrl: String
    val duration: Long
    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
}
