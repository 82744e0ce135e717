/*
 * Holds the UI state of a view-all list and fills it from one of three sources, chosen by
 * viewAllType in init. The sources are a continue-watching flow built from the user's credentials,
 * a recommendations lookup repeated whenever the locale code changes, or query results loaded page
 * by page through fetchQuery. Every path writes into one MutableStateFlow of CategoryDataState.
 * Each first sets isLoading, then puts in either items or the error flag. Continue-watching and
 * recommendations replace the item list on each emission, while fetchQuery appends each page, so a
 * caller loads more by passing the number of items already shown.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.LocalAssetRepository
import app.content.DeviceContentSource as PreferencesSource
import app.content.WatchedAssetIdFlow
import app.content.WatchedAssetsFlatMapLatest
import app.collections.persistent.ContainerHolder
import app.usecase.AssetLocalizationImpl
import app.usecase.AssetsFlow
import app.usecase.AssetPagingUseCase as ContentRepository
import app.usecase.ProgressUpdater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Only the paged and recommendations paths use query. The screen reads page for its colors, and
 * title seeds the first state.
 */
class ViewAllViewModel(
    val page: Page,
    title: String,
    private val query: String,
    private val viewAllType: String,
    private val containerTemplate: String,
    private val repository: ContentRepository,
    private val assetSource: AssetLocalizationImpl,
    private val userCredentialsSource: ProgressUpdater,
    preferencesSource: PreferencesSource,
    val preferences: ContainerHolder,
) :
    ViewModel() {

    /**
     * Takes only the per-screen arguments, so an implementation has to supply the repository,
     * sources and preferences itself.
     */
    interface ViewModelFactory {
        fun create(
            page: Page,
            title: String,
            query: String,
            viewAllType: String,
            containerTemplate: String,
        ): ViewAllViewModel
    }

    /**
     * Starting in loading with the given title lets the screen show its title and a loader before
     * any source emits.
     */
    private val _uiState: MutableStateFlow<CategoryDataState> =
        MutableStateFlow(CategoryDataState(title = title, isLoading = true))
    private var pageToken = "";
    /**
     * A read-only view for the screen; only this class updates the state.
     */
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The type string must match exactly. Any other value goes to the paged query path,
            // starting at item 0 with the configured OVP page size.
            if (viewAllType == "CONTINUE_WATCHING") {
                viewModelScope.launch {
                    // Only the loading flag is set here, so items already in the state stay
                    // visible until the flow emits.
                    _uiState.update {
                        it.copy(isLoading = true)
                    }
                    // This path reads from the local repository, so the service must be a
                    // LocalAssetRepository; otherwise the cast throws and this coroutine fails.
                    val localAssetRepository = userCredentialsSource.service as LocalAssetRepository
                    // flatMapLatest cancels the asset lookup for the previous WatchedAssetIdFlow
                    // emission when a new one arrives, so only the latest watched list reaches the
                    // state.
                    localAssetRepository.localUserAuthDataSource.getUserCredentialsFlow()
                        .let { flow ->
                            WatchedAssetIdFlow(flow).flatMapLatest(
                                WatchedAssetsFlatMapLatest(
                                    null,
                                    localAssetRepository
                                )
                            )
                        }
                        .collect { content ->
                            _uiState.update {
                                // Each emission replaces the whole list, so offset is its size;
                                // assetType here is always SHOW.
                                it.copy(
                                    items = content,
                                    isLoading = false,
                                    isError = false,
                                    offset = content.size,
                                    assetType = AssetType.SHOW,
                                )
                            }
                        }
                }
            } else if (viewAllType == "RECOMMENDATIONS") {
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(isLoading = true)
                    }
                    // Each new locale code cancels the running lookup and fetches the query's
                    // assets again in that locale, so the list follows language changes while the
                    // view model lives.
                    LocaleCodeFlow(preferencesSource.preferencesFlow).flatMapLatest { assetSource.getLocalizedAsset(query, it) }.collect { result ->
                        _uiState.update { state ->
                            result.fold({ page ->
                                // Each emission is the whole list in the current locale, so it
                                // replaces the items shown; the set drops repeats, keeping order.
                                val resultList = mutableSetOf<Asset>()
                                resultList.addAll(page.items)
                                state.copy(
                                    items = resultList.toList(),
                                    isLoading = false,
                                    isError = false,
                                    offset = page.offset,
                                    hasMorePage = page.hasMorePage
                                )
                            }, {
                                // On failure the items shown before stay in place; only the
                                // loading and error flags change.
                                state.copy(
                                    isLoading = false,
                                    isError = true
                                )
                            })
                        }

                    }
                }
            } else fetchQuery(0, preferences.getApplicationConfiguration().ovpPageSize)
        }
    }

    /** Loads the [pageSize] assets of the query that follow the [itemCount] already shown. */
    fun fetchQuery(itemCount: Int, pageSize: Int) {
                // Each call starts its own coroutine, and calls are neither cancelled nor
                // serialized, so two overlapping calls both append their pages.
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(isLoading = true)
                    }
                    // The window starts after itemCount. For example, fetchQuery(20, 20) asks for
                    // the 20 assets after the first 20 shown, and its page is appended to them.
                    flow(AssetsFlow(repository, query, itemCount, pageSize)).collect { result ->
                        _uiState.update { state ->
                            result.fold({ page ->
                                val items = state.items + page.items

                                // Type comes from the first item only: empty page or Show/Episode
                                // gives SHOW, Movie or any other type gives MOVIE.
                                val assetType = when (val asset = page.items.firstOrNull()) {
                                    null -> AssetType.SHOW
                                    is Movie -> AssetType.MOVIE
                                    else -> {
                                        when (asset) {
                                            is Show -> AssetType.SHOW
                                            is Episode -> AssetType.SHOW
                                            else -> AssetType.MOVIE
                                        }
                                    }
                                }
                                // New page items follow the existing ones. Unknown template names fall back to
                                // Category.
                                state.copy(
                                    items = items,
                                    isLoading = false,
                                    isError = false,
                                    offset = page.offset,
                                    hasMorePage = page.hasMorePage,
                                    assetType = assetType,
                                    template = Container.Template.Grid(
                                        when (containerTemplate) {
                                            "WIDE" -> Container.ItemType.Wide
                                            "PORTRAIT" -> Container.ItemType.Portrait
                                            "RECOMMENDATIONS" -> Container.ItemType.Category
                                            "CONTINUE_WATCHING" -> Container.ItemType.Wide
                                            else -> Container.ItemType.Category
                                        }
                                    )
                                )
                            }, {
                                // As on the recommendations path, an error keeps the list already
                                // loaded, so an earlier page stays on screen when a later page
                                // fails.
                                state.copy(
                                    isLoading = false,
                                    isError = true
                                )
                            })
                        }

                    }
                }
    }
}
