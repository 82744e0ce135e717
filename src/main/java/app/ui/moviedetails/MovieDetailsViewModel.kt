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
        state.update { it.copy(isLoading = false) }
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
