/*
 * Keeps the downloads screen's state in one state flow that starts at DownloadsViewState.EMPTY and
 * changes only through copy updates, while screens read the read-only uiState. At construction it
 * collects the data source's update stream in viewModelScope and passes each emitted list to
 * ShowDetailFilterJob along with this view model. Deletes and pause or resume taps go to
 * DeleteDownloadJob and HandleDownloadCoroutine, which also receive this view model.
 */
package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downloads.DownloadsViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.usecase.AssetReleaseHandler
import app.usecase.ReporterHolder
import app.usecase.ReporterHolderFactory
import downloads.DeleteDownloadJob
import downloads.HandleDownloadCoroutine
import downloads.ShowDetailFilterJob
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.download.DownloadItem

class DownloadsScreenViewModel(
    downloadUpdates: AssetReleaseHandler,
    val downloadsRepository: AssetReleaseHandler,
    val downloadManager: ReporterHolderFactory,
    private val preferencesStore: ReporterHolder,
) : ViewModel() {

    /**
     * Writable anywhere in the module, while uiState is the read-only view that readers get.
     */
    internal val mutableUiState = MutableStateFlow(
        DownloadsViewState.EMPTY,
    )
    val uiState = mutableUiState.asStateFlow()

    init {
        // The empty catch swallows an error, but the flow still completes, so no later updates
        // arrive after a failure.
        downloadUpdates.repository.dataSource.updates
            .catch { }
            .onEach { downloads ->
                ShowDetailFilterJob(this).run(downloads)
            }
            .launchIn(viewModelScope)
    }

    fun clearQuery() {
        mutableUiState.update {
            it.copy(query = "")
        }
    }

    /** Deletes a download and its file. */
    val deleteDownloadUseCase: suspend (String) -> Unit = { downloadsRepository.releaseAsset(it) }

    /** Shows only the episodes of the show [showId]. */
    fun setFilteringShowDownloads(showId: String) {
        mutableUiState.update { it.copy(filteringShowDetailId = showId) }
    }

    fun clearFilteringShowDownloads() {
        // Clearing sets the id to an empty string rather than null.
        mutableUiState.update { it.copy(filteringShowDetailId = "") }
    }

    /** Pauses or resumes the item's download, as its progress control is tapped. */
    fun handleDownload(item: DownloadItem) {
        // Only constructs the object here, with no viewModelScope launch, unlike deleteDownload.
        HandleDownloadCoroutine(item, this)
    }

    fun deleteDownload(id: String) {
        // Launched in viewModelScope, so the delete is cancelled along with the view model's
        // scope.
        viewModelScope.launch { DeleteDownloadJob(this@DownloadsScreenViewModel, id).run() }
    }
}
