/*
 * Builds the movie details page from three layers. MovieDetailsRoute collects the view model's
 * state and action flows. It turns action clicks into downloads, playback, favorite toggles and
 * navigation, then passes plain values to MovieDetailsScreen. MovieDetailsScreen maps Movie fields
 * onto the shared DetailsScreen layout and supplies ContainerSection as its content slot.
 * ContainerSection draws a "more like this" header with an optional see-all link, followed by one
 * carousel per container. A LaunchedEffect in the route opens the player for a pending playback
 * once loading has finished without error.
 */
package app.ui.moviedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.details.ActionsViewState
import app.details.DetailsScreen
import app.localization.getString2 as getString
import analytics2.Analytics as EventBus
import app.theme.LocalColorPalette
import app.ui.theme.AppDimens as ThemeDimens
import app.ui.asset.Carousel
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * Holds no state of its own: every value and callback comes from the caller, so it can be driven
 * directly, without a view model.
 */
@Composable
fun MovieDetailsScreen(
    colorsMap: Map<String, Int>,
    movie: Movie,
    isSubscribed: Boolean,
    isLoading: Boolean,
    hasError: Boolean,
    actions: List<Action>,
    containerList: List<tv.accedo.elevate.domain.model.cms.Container>,
    showSeeAll: Boolean,
    onDownloadOverMobileData: () -> Unit,
    onDismissMobileDataDialog: () -> Unit,
    showMobileDataDialog: Boolean,
    onActionClick: (Action) -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onContainerClick: (tv.accedo.elevate.domain.model.cms.Container) -> Unit,
    actionsState: ActionsViewState
) {
    // The banner is the movie's first image of type Banner, or null when there is none. Line4 is
    // the raw country, while the other lines come from the movie's metadata helpers. The
    // carousel's highlightFirst follows isLoading.
    DetailsScreen(
        onNavUp = onNavUp,
        onDownloadOverMobileData = onDownloadOverMobileData,
        onDismissMobileDataDialog = onDismissMobileDataDialog,
        hasError = hasError,
        isLoading = isLoading,
        showMobileDataDialog = showMobileDataDialog,
        colorsMap = colorsMap,
        banner = movie.images.firstOrNull { it.type == Image.Type.Banner },
        watchedProgress = movie.watchedProgress,
        title = movie.title,
        line1 = movie.metadataLine1(),
        actions = actions,
        onActionClick = onActionClick,
        description = movie.description,
        line2 = movie.metadataLine2(),
        line3 = movie.metadataLine3(),
        line4 = movie.country,
        line5 = movie.metadataLine4(),
        line6 = movie.metadataLine5(),
        actionsState = actionsState,
        content = {
            ContainerSection(
                showSeeAll = showSeeAll,
                containers = containerList,
                isSubscribed = isSubscribed,
                highlightFirst = isLoading,
                onContainerClick = onContainerClick,
                onAssetClick = onRecommendationItemClick
            )
        }
    )
}

/**
 * Wires MovieDetailsViewModel to MovieDetailsScreen. Any state emission recomposes the screen with
 * fresh values.
 */
@Composable
fun MovieDetailsRoute(
    viewModel: MovieDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (tv.accedo.elevate.domain.model.cms.Container) -> Unit,
    isPreview: Boolean
) {
    // This scope is tied to this composition and backs the debounced action handler below.
    val coroutineScope = rememberCoroutineScope()
    val state by viewModel.state.collectAsState()
    val actions by viewModel.actionsState.collectAsState()
    viewModel.downloadState.collectAsState()

    MovieDetailsScreen(
        colorsMap = state.details.colorsMap,
        movie = state.movie,
        isSubscribed = state.isSubscribed,
        isLoading = state.isLoading,
        hasError = state.hasError,
        actions = actions.actions,
        containerList = state.details.containerList,
        showSeeAll = state.isSubscribed,
        onDownloadOverMobileData = viewModel::updateDownloadOnMobileData,
        onDismissMobileDataDialog = viewModel::closeDownloadOverMobileDataDialog,
        showMobileDataDialog = state.showMobileDataDialog,
        onActionClick = coroutineScope.debounced<Action> {
            // Download, PlayTrailer, Play and Favorite are matched by type, while NoOp and Dismiss
            // are matched by equality. Any other action falls through and does nothing.
            when {
                it is Action.Download -> {
                    // An Idle asset starts a download; a Downloading asset is deleted instead, so
                    // the same button starts or cancels. Other states do nothing.
                    if (it.asset?.state == DownloadState.Idle) {
                        val movie = it.asset as Movie
                        // The download is launched in viewModelScope rather than the composition
                        // scope, so it is not cancelled when this screen leaves composition.
                        viewModel.viewModelScope.launch {
                            viewModel.addDownload(movie)
                        }
                    } else if (it.asset?.state == DownloadState.Downloading) {
                        viewModel.downloadManager.delete(it.asset!!.id)
                    }
                }
                it is Action.PlayTrailer -> {
                    // These branches cast the action's asset to Movie, so they expect that Play
                    // and PlayTrailer actions always carry a Movie.
                    openPlayer(createMediaTrailer((it.asset as Movie).trailer))
                }
                it is Action.Play -> openPlayer(createMedia(it.asset as Movie))
                it is Action.Favorite -> {
                    it.asset?.let { asset ->
                        viewModel.updateFavorite(asset, !state.movie.isFavorite)
                    }
                    // The analytics event is sent whether or not the action had an asset.
                    EventBus.get().track { name = "favorites.click" }
                }
                // NoOp sends the user to login and Dismiss to subscription, as on the show and program pages.
                it == Action.NoOp -> goToLoginScreen()
                it == Action.Dismiss -> goToSubscribeScreen()
            }
        },
        onRecommendationItemClick = remember(onRecommendationItemClick) {
            { asset: Asset ->
                onRecommendationItemClick(asset)
                // Tracking runs after the caller's navigation callback. The remember key keeps one
                // lambda instance until onRecommendationItemClick itself changes.
                EventBus.get().track(RecommendationClickTracker(asset))
            }
        },
        onNavUp = onNavUp,
        onContainerClick = onSeeAll,
        actionsState = actions
    )

    // Opens the player for a playback requested earlier, once the movie has loaded
    LaunchedEffect(state.hasError, state.isLoading, state.movie) {
        // The effect reruns whenever the error flag, loading flag or movie changes, but acts only
        // on a loaded, error-free movie.
        if (!state.hasError && !state.isLoading && state.movie != null) {
            if (viewModel.pendingPlayback) {
                // The flag is cleared before the player opens, so a later rerun of this effect
                // cannot open the same playback twice.
                viewModel.pendingPlayback = false
                openPlayer(createMedia(state.movie))
            }
        }
    }

}

/**
 * Renders nothing unless showSeeAll is set and the first container has items. The route passes
 * isSubscribed as showSeeAll, so unsubscribed users never see this section from there.
 */
@Composable
fun ContainerSection(
    showSeeAll: Boolean,
    containers: List<tv.accedo.elevate.domain.model.cms.Container>,
    isSubscribed: Boolean,
    highlightFirst: Boolean,
    onContainerClick: (tv.accedo.elevate.domain.model.cms.Container) -> Unit,
    onAssetClick: (Asset) -> Unit
) {
    val fullWidth = Modifier.fillMaxWidth()
    // Screens wider than 904 dp get their content capped at maxContentWidth(). A 600 dp phone, for
    // example, only gets fillMaxWidth.
    val isWideScreen = LocalConfiguration.current.screenWidthDp > 904
    val modifier = fullWidth.then(if (isWideScreen) Modifier.contentWidth(maxContentWidth()) else Modifier)
    // Only the first container is checked. With an empty list, firstOrNull gives null,
    // isNullOrEmpty is true and nothing renders; later containers are drawn even if they are
    // empty.
    if (showSeeAll && containers.firstOrNull()?.items.isNullOrEmpty().not()) {
        Column(modifier = modifier.background(LocalColorPalette.current.background)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            ThemeDimens.horizontalPadding,
                            ThemeDimens.verticalPadding,
                            ThemeDimens.horizontalPadding,
                            ThemeDimens.verticalPadding
                        )
                    ),
                horizontalArrangement = if (isSubscribed) Arrangement.SpaceBetween else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = getString(R.string.moreLikeThis),
                    modifier = Modifier
                        .padding(horizontal = ThemeDimens.horizontalPadding)
                        .padding(top = 40.dp, bottom = 8.dp),
                    color = LocalColorPalette.current.accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )

                // Without a subscription the link is omitted, and the row arrangement switches to
                // Start so the title is not pushed apart from an absent link.
                if (isSubscribed) {
                    // ClickableText reports a character offset, which FirstContainerClickHandler
                    // discards, so "see all" always opens the first container.
                    ClickableText(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = LocalColorPalette.current.highlight, fontSize = 15.sp)) {
                                append(getString(R.string.seeAll))
                            }
                        },
                        onClick = FirstContainerClickHandler(
                            containers,
                            onContainerClick
                        )
                    )
                }
            }

            // Every container gets its own carousel, with item width taken from its template's
            // item type and a page size from the theme's column count.
            containers.forEach {

                // Per-carousel see-all is switched off and given a no-op callback; the single link
                // in the header above is the only see-all entry.
                Carousel(
                    header = {},
                    items = it.items,
                    highlightFirst = highlightFirst,
                    itemWidth = ThemeDimens.gridItemWidth(it.template.itemType),
                    itemsPerPage = ThemeDimens.columnCount(),
                    onAssetClick = onAssetClick,
                    onSeeAll = EmptyAction,
                    showSeeAll = false
                )
            }

        }
    }
}
