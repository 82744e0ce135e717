/*
 * Holds one mutable state per container, starts a first-page load for each on creation, and
 * exposes both the per-container states and a merged screen state. Loads run in viewModelScope,
 * and each page result updates only its own container's state. ContainerStateFlow then reads all
 * states back, in container order, to decide loading, error and empty for the whole screen.
 */
package app.container.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.WatchedAssetIdFlow
import app.content.WatchedAssetsFlatMapLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.AssetPage
import tv.accedo.elevate.domain.model.cms.Container
import app.usecase.AssetsMappedFlow
import app.usecase.GetAssetsFromContainerImpl
import app.usecase.GetAssetsFromContainerInvoke

class ContainersViewModel(
    val containers: List<Container>,
    private val repository: GetAssetsFromContainerImpl,
) : ViewModel() {

    /**
     * Keyed by container, so equal containers collapse into one entry; associateWith keeps list
     * order, which the screen and ContainerStateFlow rely on.
     */
    private val stateByContainer: Map<Container, MutableStateFlow<ContainerViewState>> = containers.associateWith { container ->
        MutableStateFlow(ContainerViewState(container = container, template = container.template))
    }

    /**
     * Read-only views of the same flows, handed to the UI so that only this class writes states.
     */
    val sharedStates: Map<Container, StateFlow<ContainerViewState>> =
        stateByContainer.mapValues { (_, state) -> state.asStateFlow() }

    /**
     * Computed only while collected, kept running for 5000 ms after the last collector leaves, and
     * starting from a default ContainersUiState.
     */
    val state: StateFlow<ContainersUiState> = ContainerStateFlow(
        source = CombinedStatesFlow(flows = stateByContainer.values.toList().toTypedArray()),
        viewModel = this
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ContainersUiState()
    )

    /**
     * Runs after the properties above are set, since Kotlin initializes declarations in order;
     * each container requests page 0.
     */
    init {
        stateByContainer.keys.forEach { container ->
            fetchFromContainer(container = container, pageNumber = 0)
        }
    }

    /**
     * Each call launches its own coroutine, which is cancelled when the view model is cleared; a
     * container missing from the map is still fetched, but its results are dropped because the
     * lookups return null.
     */
    fun fetchFromContainer(
        container: Container,
        pageNumber: Int,
    ) {
        viewModelScope.launch {
            val result: Flow<Result<AssetPage>> = when (container.template.itemType) {
                is Container.ItemType.ContinueWatching -> {
                    // flatMapLatest drops the previous watched-asset lookup each time the upstream
                    // emits again.
                    val showRepository = repository.showRepository
                    val credentials = showRepository.localUserAuthDataSource.getUserCredentialsFlow()
                    AssetsMappedFlow(
                        WatchedAssetIdFlow(credentials)
                            .flatMapLatest(WatchedAssetsFlatMapLatest(assetParentId = null, assetRepository = showRepository)),
                        repository
                    )
                }
                // The CMS lists a categories row's items itself (its query is empty): they show as served.
                is Container.ItemType.Category -> flowOf(Result.success(AssetPage(container.items, pageNumber + 1, false)))
                else -> flow(GetAssetsFromContainerInvoke(repository, container, pageNumber))
            }

            // onStart marks the container as loading and clears any earlier error before the first
            // result arrives.
            result
                .onStart {
                    stateByContainer[container]?.update { it.copy(isLoading = true, hasError = false) }
                }
                .collect { page ->
                    val e = page.exceptionOrNull()
                    val state = stateByContainer[container]
                    if (e == null) {
                        // Example: with 10 items shown, page 1 returning 5 gives 15 items,
                        // pageNumber 1 and nextPage taken from hasMorePage.
                        val assetPage = page.getOrThrow()
                        // The first page replaces the items; a later page is appended to them.
                        state?.update { it.copy(isLoading = false, hasError = false, items = if (pageNumber == 0) assetPage.items else it.items + assetPage.items, pageNumber = pageNumber, nextPage = assetPage.hasMorePage) }
                    } else {
                        // A failed page keeps items already shown; the error flag is set only when
                        // nothing is shown, as after a failed first load.
                        state?.update { it.copy(isLoading = false, hasError = it.items.isEmpty()) }
                    }
                }
        }
    }

    /**
     * Builds a view model for a given container list; ContainersViewModelFactory calls it.
     */
    interface Factory {
        fun create(containers: List<Container>): ContainersViewModel
    }
}
