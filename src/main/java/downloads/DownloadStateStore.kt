package downloads

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.download.DownloadItem

/** The downloads by id, in the app's files (`context`), as they change. */
class DownloadStateStore(val context: Context) {
    val items = MutableStateFlow<Map<String, DownloadItem>>(emptyMap())
}
