/*
 * These composables build the show details screen from view model state and send user input back
 * as view model calls, player launches, navigation and analytics events. ShowDetailsRoute collects
 * three view model flows (details, stateHolder, actionsState) and maps their fields onto
 * ShowDetailsScreen parameters. ShowDetailsScreen keeps no state of its own and forwards
 * everything to DetailsScreen, placing seasons, episodes and recommendations in ShowDynamicView. A
 * LaunchedEffect plays the latest watched episode once the show has loaded, and the view model's
 * autoPlay flag limits this to one time.
 */
package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import app.details.findImage
import app.ui.moviedetails.debounced
import app.ui.asset.LoadingIndicator
import app.details.ActionsViewState
import app.details.DetailsScreen
import analytics2.Analytics as EventBus
import app.ui.moviedetails.RecommendationClickTracker as RecommendationClickEvent
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Holds no state, so callers must pass every value and callback; onDismissDialog defaults to
 * NoOpCallback, so dismissing the dialog does nothing unless a handler is supplied.
 */
@Composable
fun ShowDetailsScreen(
    themeMap: Map<String, Int>,
    show: Show,
    selectedSeason: Season,
    isError: Boolean,
    isLoading: Boolean,
    isAvailable: Boolean,
    isDownloadOverMobileDataDialogVisible: Boolean,
    buttonActions: List<Action>,
    isSubscribed: Boolean,
    recommendationsContainers: List<Container>,
    onClickEpisodePlay: (Episode) -> Unit,
    updateDownloadOnMobileData: () -> Unit,
    onDismissDialog: () -> Unit = NoOpCallback,
    onClickAction: (Action) -> Unit,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Asset) -> Unit,
    onBackPressed: () -> Unit,
    onClickEpisodeDownloadAdd: (episode: Episode) -> Unit,
    onClickEpisodeDownloadPause: (episode: Episode) -> Unit,
    onSeeAll: (Container) -> Unit,
    actionsViewState: ActionsViewState,
) {
    // List fields are joined with ", " (for example casts ["A", "B"] become "A, B", and an empty
    // list becomes ""); content ratings use only each rating's text; isAvailable becomes
    // isDownloadEnabled, and recommendations are shown only when isSubscribed is true.
    DetailsScreen(
        onBackClick = onBackPressed,
        updateDownloadOnMobileData = updateDownloadOnMobileData,
        isDownloadOverMobileDataDialogVisible = isDownloadOverMobileDataDialogVisible,
        onDismissDialog = onDismissDialog,
        isError = isError,
        isLoading = isLoading,
        themeMap = themeMap,
        backgroundImage = show.images.findImage(Image.Type.BackdropClean),
        topPadding = 0f,
        title = show.title,
        episodeInfo = showInfoText(show),
        buttonActions = buttonActions,
        onClickAction = onClickAction,
        description = show.description,

        cast = show.casts.joinToString(", "),
        directors = show.directors.joinToString(", "),
        country = show.country,
        producers = show.producers.joinToString(", "),
        contentRatings = show.parentalRatings.joinToString(", ") { it.rating },
        actionsViewState = actionsViewState,
        dynamicView = {
            ShowDynamicView(
                show = show,
                showRecommendations = isSubscribed,
                recommendationsContainers = recommendationsContainers,
                selectedSeason = selectedSeason,
                isLoading = isLoading,
                isDownloadEnabled = isAvailable,
                onSeasonSelected = onSeasonSelected,
                onRecommendationsClick = onRecommendationsClick,
                onClickEpisodePlay = onClickEpisodePlay,
                onClickEpisodeDownloadAdd = onClickEpisodeDownloadAdd,
                onClickEpisodeDownloadPause = onClickEpisodeDownloadPause,
                onSeeAll = onSeeAll,
            )
        }
    )
}

@Composable
fun ShowDetailsRoute(
    viewModel: ShowDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (Container) -> Unit,
    isSubscribed: Boolean,
) {
    // This scope is used only to debounce clicks on the action buttons.
    val coroutineScope = rememberCoroutineScope()
    // Each collectAsState recomposes the route whenever its flow emits; the callbacks below read
    // stateHolder when they run, so they see the latest show rather than an earlier one.
    val detailsState by viewModel.details.collectAsState()
    val stateHolder by viewModel.stateHolder.collectAsState()
    val statusState by viewModel.actionsState.collectAsState()
    ShowDetailsScreen(
        themeMap = stateHolder.run { page.colorsMap },
        show = stateHolder.show,
        selectedSeason = stateHolder.selectedSeason,
        buttonActions = statusState.actions,
        recommendationsContainers = stateHolder.run { page.containerList },
        isError = stateHolder.isError,
        isLoading = stateHolder.isLoading,
        isSubscribed = isSubscribed,
        isAvailable = detailsState.isAvailable,
        isDownloadOverMobileDataDialogVisible = stateHolder.isDownloadOverMobileDataDialogVisible,
        actionsViewState = statusState,
        onClickEpisodePlay = {
            val media = createMedia(stateHolder.show, it)
            openPlayer(media)
            EventBus.get().track(SeasonSelectEvent(it))
        },
        updateDownloadOnMobileData = { viewModel.updateDownloadOnMobileData() },
        onDismissDialog = { viewModel.closeDownloadOverMobileDataDialog() },
        onClickAction = coroutineScope.debounced<Action> { action ->
            when (action) {
                is Action.Play -> {
                    // The cast throws ClassCastException if a Play action's asset is not an
                    // Episode.
                    val media = createMedia(
                        stateHolder.show,
                        action.asset as Episode
                    )
                    openPlayer(media)
                }

                is Action.PlayTrailer -> {
                    // Plays the show's own trailer, not an episode.
                    val media = createMediaTrailer((action.asset as Show).trailer)
                    openPlayer(media)
                }

                is Action.Download -> {
                    // Download works as a toggle: Idle starts a download for the show, Downloading
                    // pauses it, and any other state or a null asset does nothing.
                    if (action.asset?.state == DownloadState.Idle) {
                        viewModel.addDownload(action.asset as Episode, stateHolder.show)
                    } else if (action.asset?.state == DownloadState.Downloading) {
                        viewModel.pauseDownload(action.asset)
                    }
                }

                is Action.Favorite -> {
                    // The new favorite value is the negation of the current one; a null asset
                    // skips the update, but the click is still tracked on the next line.
                    action.asset?.let {
                        viewModel.updateFavorite(it, !it.isFavorite)
                    }
                    EventBus.get().track(TrackFavoritesClick)
                }

                // NoOp opens the login screen and Dismiss opens the subscribe screen.
                Action.NoOp -> goToLoginScreen()

                Action.Dismiss -> goToSubscribeScreen()
            }
        },
        onSeasonSelected = {
            viewModel.selectSeason(it)
        },
        onSeeAll = onSeeAll,
        onRecommendationsClick = {
            EventBus.get().track(RecommendationClickEvent(it))
            onRecommendationItemClick(it)
        },
        onBackPressed = onNavUp,
        onClickEpisodeDownloadAdd = { episode ->
            if (episode.state == DownloadState.Idle) {
                // Follows the same Idle/Downloading toggle as the Download action, so this "add"
                // callback can also pause a download.
                viewModel.addDownload(episode, stateHolder.show)
            } else if (episode.state == DownloadState.Downloading) {
                viewModel.pauseDownload(episode)
            }
        },
        onClickEpisodeDownloadPause = { episode ->
            viewModel.pauseDownload(episode)
        }
    )
    // Auto-plays the latest watched episode once the show has loaded.
    LaunchedEffect(
        stateHolder.isError,
        stateHolder.isLoading,
        stateHolder.show,
        stateHolder.latestWatchedEpisode,
    ) {
        // The guards skip the first empty state, because the default Show has an empty id, and
        // they also skip error and loading states.
        with(stateHolder) {
            if (!isError && !isLoading && show.id.isNotEmpty()) {
                latestWatchedEpisode?.let { latestWatchedEpisode ->
                    if (latestWatchedEpisode.id.isNotEmpty() && viewModel.autoPlay) {
                        // The flag is cleared before the player opens, so later runs of this
                        // effect do nothing; for example, when latestWatchedEpisode changes after
                        // the user returns from the player, the check fails.
                        viewModel.autoPlay = false
                        val media = createMedia(show, latestWatchedEpisode)
                        openPlayer(media)
                    }
                }
            }
        }
    }
    // The indicator is emitted after the screen content and only while stateHolder reports
    // loading.
    if (stateHolder.isLoading) {
        LoadingIndicator()
    }
}
