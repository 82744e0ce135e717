package repositories

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.download.DownloadItem

/** The downloads on the device. */
interface DownloadRepository {
    fun getDownloads(): Flow<List<DownloadItem>>
}
