package downloads

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

// Dispatches on the position of the item's state within DownloadState.
internal fun HandleDownloadCoroutine(item: DownloadItem, viewModel: DownloadsScreenViewModel) {
    // Reordering DownloadState entries changes which call runs here; any other ordinal does
    // nothing.
    when (item.state.ordinal) {
        1 -> viewModel.downloadManager(item.id)
        3 -> viewModel.downloadsRepository.handle(item.id)
        else -> Unit
    }
}
