package app.usecase

import app.offline.DownloadStateSource
import app.offline.DownloadManagerImpl

// Every variant keeps the same source
class AssetReleaseHandler(
    private val source: DownloadStateSource,
    variant: Int
) {
    /** The repository whose store the downloads screen follows. */
    val repository get() = source

    /**
     * Deletes the asset's download and its file.
     */
    fun releaseAsset(assetId: String) {
        (source.manager as DownloadManagerImpl).delete(assetId)
    }

    /** Resumes the asset's paused download. */
    fun handle(assetId: String) = source.manager.resume(assetId)
}
