package ui

import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.MediaAsset
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope
import app.content.DeviceContentSource
import app.content.LocalAssetRepository
import app.content.WatchedAssetIdFlow
import app.content.WatchedAssetsFlatMapLatest
import app.details.BaseDetailsViewModel
import app.details.LocaleCodeFlow
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import app.usecase.AssetReleaseHandler
import app.usecase.GetShowDetailsImpl
import app.usecase.ServiceHolder
import app.usecase.ShowRepositoryImpl
import connectivity.ConnectivityMonitor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import app.details.ActionsViewState
import app.network.model.NetworkStatus
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.download.toDownloadItem
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The show details page: the show, the chosen season's episodes (first the one [seasonId] names,
 * else the first season) with their watched positions and downloads, the latest watched episode
 * (played on opening when [autoPlay] is set), and the "More like this" row in the user's language.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ShowDetailsViewModel(
    val page: Page,
    val showId: String,
    private val seasonId: String,
    val episodeId: String,
    var autoPlay: Boolean,
    private val showRepository: ShowRepositoryImpl,
    watchedRepository: LocalAssetRepository,
    val downloadRelease: AssetReleaseHandler,
    val downloadResume: AssetReleaseHandler,
    val connectivityMonitor: ConnectivityMonitor,
    val preferencesSource: DeviceContentSource,
    serviceHolder: ServiceHolder,
    assetHolder: AssetHolder,
    getShowDetails: GetShowDetailsImpl,
    localization: AssetLocalizationImpl,
) : BaseDetailsViewModel(preferencesSource, showId, serviceHolder, assetHolder) {
    val uiState = MutableStateFlow(ShowDetailViewState(page = page))
    val stateHolder = uiState.asStateFlow()

    private var episodesJob: Job? = null

    init {
        getShowDetails.getShowDetails(showId).onEach { result ->
            result.onSuccess { show ->
                uiState.update { it.copy(show = show, isLoading = false, isError = false) }
                // A later emission (the favourite changed) keeps the season the user chose.
                if (show.seasons.none { it.id == uiState.value.selectedSeason.id }) {
                    (show.seasons.firstOrNull { it.id == seasonId } ?: show.seasons.firstOrNull())?.let(::selectSeason)
                }
            }.onFailure { uiState.update { it.copy(isLoading = false, isError = true) } }
        }.launchIn(viewModelScope)

        LatestEpisodeFlow(
            WatchedAssetIdFlow(watchedRepository.localUserAuthDataSource.getUserCredentialsFlow())
                .flatMapLatest(WatchedAssetsFlatMapLatest(showId, watchedRepository))
                .map { it.filterIsInstance<Episode>() }
        ).onEach { episode -> uiState.update { it.copy(latestWatchedEpisode = episode) } }.launchIn(viewModelScope)

        LocaleCodeFlow(preferencesSource.preferencesFlow)
            .flatMapLatest { localization.getLocalizedAsset(showId, it) }
            .onEach { result ->
                result.onSuccess { recommendations ->
                    val row = Container(page.title, Container.Template.Carousel(Container.ItemType.ShowRecommendations), items = recommendations.items, query = showId)
                    uiState.update { it.copy(page = page.copy(containerList = listOf(row))) }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The page's buttons: the sign-in action while signed out; once signed in, Play and Download
     * for the chosen season's episode last watched (else its first), the trailer when the show has
     * one and the favourite toggle, for the show as loaded.
     */
    val actionsState: StateFlow<ActionsViewState> = combine(uiState, status) { state, status ->
        val show = state.show
        val episodes = state.selectedSeason.episodes
        val episode = episodes.firstOrNull { it.id == state.latestWatchedEpisode?.id } ?: episodes.firstOrNull()
        if (Action.NoOp in status.actions || show.id.isEmpty()) status
        else ActionsViewState(
            listOfNotNull(
                episode?.let { Action.Play(it, isEnabled = true) },
                Action.PlayTrailer(show, isEnabled = true).takeIf { show.trailer.isNotEmpty() },
                episode?.let { Action.Download(it) },
                Action.Favorite(show, show.isFavorite),
            )
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ActionsViewState.EMPTY)

    /**
     * Downloads the [episode] of [show] (a paused or failed download resumes), or first asks whether
     * to use mobile data when downloads are for Wi-Fi only and the connection is mobile (type 2).
     */
    fun addDownload(episode: Episode, show: Show) {
        viewModelScope.launch {
            val onMobileData = (connectivityMonitor.currentStatus() as? NetworkStatus.Available)?.type == 2
            if (preferencesSource.preferencesFlow.first().downloadOnlyOnWifi && onMobileData) {
                uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
            } else if (episode.media.isNotEmpty()) {
                downloadResume.repository.manager.start(episode.toDownloadItem(show), episode.media)
            }
        }
    }

    fun closeDownloadOverMobileDataDialog() {
        uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }
    }

    /** Pauses the asset's running download. */
    fun pauseDownload(asset: MediaAsset?) {
        asset?.let { downloadRelease.repository.manager.pause(it.id) }
    }

    /** The user allowed downloads over mobile data. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch { UpdateDownloadOnMobileData(this@ShowDetailsViewModel)() }
    }

    /** Shows the episodes of [season], again as their watched positions and downloads change. */
    fun selectSeason(season: Season) {
        uiState.update { it.copy(selectedSeason = season) }
        episodesJob?.cancel()
        episodesJob = showRepository.observeEpisodes(season)
            .onEach { episodes -> uiState.update { it.copy(selectedSeason = season.copy(episodes = episodes)) } }
            .launchIn(viewModelScope)
    }

    /** Builds the view model for a show's page, with the arguments of its route. */
    interface ShowDetailsAssistedFactory {
        fun create(page: Page, showId: String, seasonId: String, episodeId: String, autoPlay: Boolean): ShowDetailsViewModel
    }
}
