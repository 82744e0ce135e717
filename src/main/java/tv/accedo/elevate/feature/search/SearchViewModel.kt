/*
 * Runs a three-way search over movies, series and shows for the text in one shared input state,
 * and holds the screen state around it. Each search call cancels its own previous job and collects
 * one search flow for the current query, offset and language. It writes the result into its own
 * ContainerViewState flow, replacing items at offset 0 and appending them otherwise. At startup,
 * init follows the locale from the data source's preferences, collects search input, and picks the
 * search landing page from the eagerly shared application configuration. Paging and asset clicks
 * are handed to helper actions that receive this ViewModel.
 */
package tv.accedo.elevate.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accedo.control.AccedoControlRepositoryImpl as ConfigRepositoryImpl
import app.container.ui.ContainerViewState
import app.content.DeviceContentSource as DataSource
import androidx.compose.ui.text.input.TextFieldValue as SearchInputState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import app.search.LaunchFullAssetFetch
import app.search.LocaleCodeFlow
import app.search.PageLoadAction
import app.search.PageRefreshAction
import app.search.PageSelectAction
import tv.accedo.elevate.domain.model.Asset
import app.search.SearchInputCollector
import search.SearchInputHandler
import app.search.SearchScreenViewState
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Page
import app.api.MovieDetailsApi
import usecase.MovieSearchApi
import usecase.MovieSearchFlow
import app.usecase.RepositoryHolder
import usecase.SeriesSearchApi
import usecase.SeriesSearchFlow
import app.domain.GetShowDetails as ShowDetailsApi
import usecase.ShowSearchApi
import usecase.ShowSearchFlow

@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    repositoryHolder: RepositoryHolder,
    dataSource: DataSource,
    private val movieRepository: MovieSearchApi,
    private val seriesRepository: SeriesSearchApi,
    private val showRepository: ShowSearchApi,
    val genreRepository: ShowDetailsApi,
    val favoriteRepository: MovieDetailsApi,
) : ViewModel() {
    /**
     * Holds the query text field; each search reads its text only at the moment that search is
     * launched.
     */
    private val _searchState = MutableStateFlow(SearchInputState())

    /**
     * One job per result type, so a new movie search cancels only the previous movie search, which
     * stops an older request from writing further results over the newer one.
     */
    private var movieSearchJob: Job? = null

    private var showSearchJob: Job? = null

    private var seriesSearchJob: Job? = null

    /**
     * Passed unchanged to every search flow; it stays empty until something assigns it.
     */
    var language: String = ""

    /**
     * Shared eagerly, so the configuration is collected from construction on, even with no
     * subscribers. The cast requires the holder's repository to be a ConfigRepositoryImpl and
     * throws ClassCastException otherwise.
     */
    val appConfig = (repositoryHolder.repository as ConfigRepositoryImpl)
        .applicationConfigFlow.stateIn(
            viewModelScope,
            SharingStarted.Eagerly, ApplicationConfiguration.EMPTY
        )

    private val _searchMovieResults = MutableStateFlow(ContainerViewState.INITIAL)

    private val _searchShowResults = MutableStateFlow(ContainerViewState.INITIAL)

    private val _searchSeriesResults = MutableStateFlow(ContainerViewState.INITIAL)

    private val _uiState = MutableStateFlow(SearchScreenViewState())
    val uiState = _uiState.asStateFlow()

    val movieResultsFlow = _searchMovieResults.asStateFlow()

    val showResultsFlow = _searchShowResults.asStateFlow()

    val seriesResultsFlow = _searchSeriesResults.asStateFlow()

    val filtersFlow = uiState

    /**
     * Exposes the mutable screen state, so callers holding it can write to it directly, unlike the
     * read-only uiState.
     */
    val filters: MutableStateFlow<SearchScreenViewState> get() = _uiState

    val searchState: MutableStateFlow<SearchInputState> get() = _searchState

    val movieResults: MutableStateFlow<ContainerViewState> get() = _searchMovieResults

    val showResults: MutableStateFlow<ContainerViewState> get() = _searchShowResults

    val seriesResults: MutableStateFlow<ContainerViewState> get() = _searchSeriesResults

    /**
     * Each paging helper gets this ViewModel and the given state wrapped in a fresh Compose
     * mutable state, and is invoked at once.
     */
    fun loadNextMoviesPage(state: ContainerViewState) = PageRefreshAction(this, mutableStateOf(state))()

    fun loadNextShowsPage(state: ContainerViewState) = PageLoadAction(this, mutableStateOf(state))()

    fun loadNextSeriesPage(state: ContainerViewState) = PageSelectAction(this, mutableStateOf(state))()

    fun onAssetClicked(asset: Asset) = LaunchFullAssetFetch(this)(asset)

    /** The picked asset was opened, or its error shown: neither is pending any more. */
    fun onSelectionHandled() {
        // Resets the picked asset and the error flag in one update, so observers never see only
        // one of them cleared.
        _uiState.update { it.copy(fullAsset = null, isError = false) }
    }

    init {
        val localeCodeFlow = LocaleCodeFlow(dataSource.preferencesFlow)

        // transformLatest cancels the handler's work for the previous locale code whenever a new
        // code arrives.
        localeCodeFlow.transformLatest(SearchInputHandler(this@SearchViewModel, null))
            .launchIn(viewModelScope)
        viewModelScope.launch { SearchInputCollector(this@SearchViewModel).collectSearchInput() }
        // The landing rows shown below the threshold: the CMS page of template search, from the
        // menu or the routes.
        appConfig.onEach { config ->
            val page = (config.topNavigationRoutes.map { it.page } + config.subNavigationRoutes.map { it.page })
                .firstOrNull { it.template == Page.Template.SEARCH }
            // Top routes are listed before sub routes, so a search page in the top menu wins; if
            // there is none, Page.EMPTY is stored.
            _uiState.update { it.copy(page = page ?: Page.EMPTY) }
        }.launchIn(viewModelScope)
    }

    fun clearFilters() {
        // Only the popup flag changes; the rest of the screen state is kept as it was.
        _uiState.update { it.copy(isFiltersPopupVisible = false) }
    }

    fun searchMovies(offset: Int) {
        movieSearchJob?.cancel(null)

        movieSearchJob = viewModelScope.launch {
            // The query text, offset and language are read once here, so typing after launch does
            // not alter this request.
            flow(MovieSearchFlow(movieRepository, _searchState.value.annotatedString.text, offset, language, null))
                .collect { result ->
                    if (result.isSuccess) {
                        // Cannot throw, since isSuccess was checked.
                        val res = result.getOrThrow()

                        // A next page is appended to the results; offset and hasMore come from
                        // the response.
                        _searchMovieResults.update {
                            // Example: offset 0 replaces the list with the new page, while offset
                            // 20 appends the page to the 20 items already held. In both cases
                            // offset and hasMore are then taken from the response.
                            it.copy(
                                items = if (offset == 0) res.items else it.items + res.items,
                                isLoading = false,
                                hasError = false,
                                offset = res.offset,
                                hasMore = res.hasMorePage
                            )
                        }
                    } else {
                        // On failure the existing items, offset and hasMore are kept; only loading
                        // ends and the error flag is set.
                        _searchMovieResults.update {
                            it.copy(
                                isLoading = false,
                                hasError = true
                            )
                        }
                    }
                }
        }
    }

    /**
     * Same flow as searchMovies, writing into the series results and using its own job.
     */
    fun searchSeries(offset: Int) {
        seriesSearchJob?.cancel(null)

        seriesSearchJob = viewModelScope.launch {
            flow(SeriesSearchFlow(seriesRepository, _searchState.value.annotatedString.text, offset, language, null))
                .collect { result ->
                    if (result.isSuccess) {
                        val res = result.getOrThrow()

                        _searchSeriesResults.update {
                            it.copy(
                                items = if (offset == 0) res.items else it.items + res.items,
                                isLoading = false,
                                hasError = false,
                                offset = res.offset,
                                hasMore = res.hasMorePage
                            )
                        }
                    } else {
                        _searchSeriesResults.update {
                            it.copy(
                                isLoading = false,
                                hasError = true
                            )
                        }
                    }
                }
        }
    }

    /**
     * Same flow as searchMovies, for shows, with its own job and results state.
     */
    fun searchShows(offset: Int) {
        showSearchJob?.cancel(null)

        showSearchJob = viewModelScope.launch {
            flow(ShowSearchFlow(showRepository, _searchState.value.annotatedString.text, offset, language, null))
                .collect { result ->
                    if (result.isSuccess) {
                        val res = result.getOrThrow()

                        _searchShowResults.update {
                            it.copy(
                                items = if (offset == 0) res.items else it.items + res.items,
                                isLoading = false,
                                hasError = false,
                                offset = res.offset,
                                hasMore = res.hasMorePage
                            )
                        }
                    } else {
                        _searchShowResults.update {
                            it.copy(
                                isLoading = false,
                                hasError = true
                            )
                        }
                    }
                }
        }
    }
}
