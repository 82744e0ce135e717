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

/**
 * Exposes the downloads list and the query as one view state, starting from
 * DownloadsViewState.EMPTY.
 */
class DownloadsScreenViewModel(
    downloadUpdates: AssetReleaseHandler,
    private val downloadsRepository: AssetReleaseHandler,
    private val downloadManager: ReporterHolderFactory,
    private val preferencesStore: ReporterHolder,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(
        DownloadsViewState.EMPTY,
    )
    val uiState = mutableUiState.asStateFlow()

    init {
        // Collects for the whole life of viewModelScope. The empty catch ends collection on an
        // upstream error, so the last downloads list stays in the state.
        downloadUpdates.repository.dataSource.updates
            .catch { }
            .onEach { downloads ->
                mutableUiState.update { downloadsViewState ->
                    downloadsViewState.copy(downloads = downloads)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Resets only the query. The downloads list is kept because copy carries it over.
     */
    fun clearQuery() {
        mutableUiState.update {
            it.copy(query = "")
        }
    }
}
