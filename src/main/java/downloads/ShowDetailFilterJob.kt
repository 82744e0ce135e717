/*
 * Stores a fresh downloads list in the view model's UI state, ends loading, and drops a
 * show-detail filter whose id no longer matches any download.
 */
package downloads

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class ShowDetailFilterJob(
    private val viewModel: DownloadsScreenViewModel,
) {
    suspend fun run(downloads: List<DownloadItem>) {
        viewModel.mutableUiState.update { currentState ->
            val filteringShowDetailId =
                if (currentState.filteringShowDetailId.isNotEmpty() && downloads.any { currentState.filteringShowDetailId == it.id }) {
                    currentState.filteringShowDetailId
                } else {
                    ""
                }
            currentState.copy(downloads = downloads, filteringShowDetailId = filteringShowDetailId, isLoading = false)
        }
    }
}
