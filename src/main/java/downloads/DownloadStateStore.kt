package downloads

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow

/**
 * The downloads by id, in the app's files (`context`), as they change. Every store over the same
 * files shares one state, so the repositories the DI makes anew see the same downloads.
 */
class DownloadStateStore(val context: Context) {
    /** Where the downloaded files are written. */
    val directory: File = File(context.filesDir, "downloads")

    private val shared = sharedStates.getOrPut(directory.absolutePath) { Shared() }

    val items: MutableStateFlow<Map<String, DownloadItem>> get() = shared.items

    /** The media URL each download reads from. */
    val sources: MutableMap<String, String> get() = shared.sources

    /** The running transfer of each download. */
    val jobs: MutableMap<String, Job> get() = shared.jobs

    /** Where the transfers run. */
    val scope: CoroutineScope get() = shared.scope

    /** The list as the downloads screen shows it: movies, and episodes under their show. */
    val updates: Flow<List<DownloadItem>> get() = items.map { group(it.values) }

    private class Shared {
        val items = MutableStateFlow<Map<String, DownloadItem>>(emptyMap())
        val sources = ConcurrentHashMap<String, String>()
        val jobs = ConcurrentHashMap<String, Job>()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    companion object {
        private val sharedStates = ConcurrentHashMap<String, Shared>()

        /** Episodes become one [DownloadItemShow] per show, in the place of the show's first episode. */
        fun group(items: Collection<DownloadItem>): List<DownloadItem> {
            val episodes = items.filterIsInstance<DownloadItemEpisode>().groupBy { it.showId }
            return items.mapNotNull { item ->
                if (item !is DownloadItemEpisode) return@mapNotNull item
                val showEpisodes = episodes.getValue(item.showId)
                if (showEpisodes.first() !== item) return@mapNotNull null
                DownloadItemShow(
                    id = item.showId,
                    title = item.showTitle,
                    imageUrl = item.showImageUrl,
                    downloadBytes = showEpisodes.sumOf { it.downloadBytes },
                    description = item.showDescription,
                    downloadedEpisodes = showEpisodes,
                )
            }
        }
    }
}
