package app.usecase

import app.offline.DownloadStateSource
import app.offline.DownloadManagerImpl

// Every variant keeps the same source
class AssetReleaseHandler(
    private val source: DownloadStateSource,
    variant: Int
) {
    /**
     * Throws ClassCastException if source.manager is not a DownloadManagerImpl; nothing else
     * happens.
     */
    fun releaseAsset(assetId: String) {
        // Only checks the source's manager; no further work is done
        source.manager as DownloadManagerImpl
    }
}
