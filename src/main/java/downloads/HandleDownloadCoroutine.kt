package downloads

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

// Dispatches on the item's state: a running download pauses, a paused one resumes.
internal fun HandleDownloadCoroutine(item: DownloadItem, viewModel: DownloadsScreenViewModel) {
    // Any other state does nothing.
    when (item.state) {
        DownloadState.Pending, DownloadState.Downloading -> viewModel.downloadManager(item.id)
        DownloadState.Paused, DownloadState.Failed -> viewModel.downloadsRepository.handle(item.id)
        else -> Unit
    }
}
