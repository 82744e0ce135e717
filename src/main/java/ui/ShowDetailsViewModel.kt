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
import tv.accedo.elevate.domain.model.Episode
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

    /** Shows the episodes of [season], again as their watched positions and downloads change. */
    /** Resumes the [episode]'s paused or failed download (a new one needs the media's address, which the episode lacks). */
    fun addDownload(episode: Episode, show: Show) = downloadResume.handle(episode.id)

    /** Pauses the asset's running download. */
    fun pauseDownload(asset: MediaAsset?) {
        asset?.let { downloadRelease.repository.manager.pause(it.id) }
    }

    /** The user allowed downloads over mobile data. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch { UpdateDownloadOnMobileData(this@ShowDetailsViewModel)() }
    }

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
