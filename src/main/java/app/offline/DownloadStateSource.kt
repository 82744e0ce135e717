package app.offline

import downloads.DownloadStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repositories.DownloadRepository
import tv.accedo.elevate.domain.model.download.DownloadItem

/** The downloads repository over the store of download states, and the engine that fills it. */
class DownloadStateSource(val store: DownloadStateStore) : DownloadRepository {
    val manager = DownloadManagerImpl(store)
    val downloadManager get() = manager
    val dataSource get() = store

    override fun getDownloads(): Flow<List<DownloadItem>> = store.items.map { it.values.toList() }
}
