package app.ui.moviedetails

import androidx.lifecycle.viewModelScope
import app.content.DeviceContentSource as PreferencesRepository
import app.details.BaseDetailsViewModel
import app.details.LocaleCodeFlow
import connectivity.ConnectivityMonitor as ConnectivityManager
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import app.usecase.AssetReleaseHandler
import app.usecase.MovieDetailsUseCase
import app.usecase.ReporterHolder
import app.usecase.ServiceHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Page
import app.details.ActionsViewState
import app.offline.DownloadStateSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadItem

class MovieDetailsViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted val assetId: String,
    @Assisted var isPreview: Boolean,
    private val downloadRepository: ReporterHolder,
    private val preferencesStore: AssetReleaseHandler,
    val connectivityManager: ConnectivityManager,
    val preferences: PreferencesRepository,
    serviceHolder: ServiceHolder,
    assetHolder: AssetHolder,
    movieDetailsUseCase: MovieDetailsUseCase,
    localization: AssetLocalizationImpl
) : BaseDetailsViewModel(preferences, assetId, serviceHolder, assetHolder) {
    /**
     * Writers update state directly, while observers should read the read-only uiState.
     */
    val state = MutableStateFlow(MovieDetailsState.Initial)
    val uiState = state.asStateFlow()

    init {
        // This runs before either collector is launched, so their updates build on an enabled
        // state with no error.
        state.update { it.copy(page = page, isEnabled = true, errorMessage = null) }
        // Both flows are collected in viewModelScope and stop when the ViewModel is cleared.
        movieDetailsUseCase.getMovieDetails(assetId).onEach(MovieDetailsCollector(this)).launchIn(viewModelScope)
        val children = LocaleCodeFlow(preferences.preferencesFlow).flatMapLatest { localization.getLocalizedAsset(assetId, it) }
        // Only successful results reach the state, and recommendations replace the page's
        // container list.
        children.onEach(RecommendationsCollector(this)::collect).launchIn(viewModelScope)
    }

    /**
     * Called after the user allows mobile-data downloads.
     */
    fun clearLoading() {
        state.update { it.copy(showMobileDataDialog = false) }
    }

    /**
     * The page's buttons: the sign-in action while signed out; once signed in, Play, the trailer
     * when the movie has one, Download and the favourite toggle, for the movie as loaded.
     */
    val actionsState: StateFlow<ActionsViewState> = combine(state, status) { state, status ->
        val movie = state.movie
        if (Action.NoOp in status.actions || movie.id.isEmpty()) status
        else ActionsViewState(
            listOfNotNull(
                Action.Play(movie, isEnabled = true),
                Action.PlayTrailer(movie, isEnabled = true).takeIf { movie.trailer.isNotEmpty() },
                Action.Download(movie),
                Action.Favorite(movie, movie.isFavorite),
            )
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ActionsViewState.EMPTY)

    /** The page was opened to play ([isPreview] is the route's autoPlay flag): the movie plays once loaded. */
    var pendingPlayback = isPreview

    /** The downloads engine the Download button starts and cancels the movie's download with. */
    val downloadManager get() = (downloadRepository.reporter as DownloadStateSource).manager

    /** The downloads, kept collected while the page shows so the movie's download state stays current. */
    val downloadState: StateFlow<List<DownloadItem>> =
        downloadRepository.reporter.getDownloads().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Downloads [movie], or first asks whether to use mobile data. */
    suspend fun addDownload(movie: Movie) = AddDownloadAction(movie, this)()

    /** The user allowed downloads over mobile data. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch { UpdateDownloadOnMobileDataAction(this@MovieDetailsViewModel)() }
    }

    fun closeDownloadOverMobileDataDialog() {
        state.update { it.copy(showMobileDataDialog = false) }
    }

    /**
     * Dagger supplies the other constructor arguments, while the caller passes page, assetId and
     * isPreview.
     */
    @AssistedFactory
    interface MovieDetailsViewModelAssistedFactory {
        fun create(page: Page, assetId: String, isPreview: Boolean): MovieDetailsViewModel
    }
}
