package app.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image

/**
 * [DetailsScreen] as the movie page calls it: its error shows the top bar, its mobile-data prompt
 * is the screen's dialog, and its six text lines are the info line, directors, producers, country,
 * provider and cast.
 */
@Composable
fun DetailsScreen(
    onNavUp: () -> Unit,
    onDownloadOverMobileData: () -> Unit,
    onDismissMobileDataDialog: () -> Unit,
    hasError: Boolean,
    isLoading: Boolean,
    showMobileDataDialog: Boolean,
    colorsMap: Map<String, Int>,
    banner: Image?,
    watchedProgress: Float,
    title: String,
    line1: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    line2: String,
    line3: String,
    line4: String,
    line5: String,
    line6: String,
    actionsState: ActionsViewState,
    content: @Composable () -> Unit,
) = DetailsScreen(
    onNavUp = onNavUp, onAction = onDownloadOverMobileData, onDismiss = onDismissMobileDataDialog,
    showWatchlistNotification = hasError, isEnabled = isLoading, isFavorite = showMobileDataDialog,
    themeMap = colorsMap, headerImage = banner, progress = watchedProgress, title = title, info = line1,
    buttons = actions, onClickAction = onActionClick, description = description, directors = line2,
    producer = line3, country = line4, provider = line5, casts = line6, buttonState = actionsState,
    dynamicContent = content,
)

/**
 * [DetailsScreen] as the program page calls it: the program's [loadImage] with the channel's logo
 * ([loadLogoImage]) over it and the live progress ([timePlaying]) along its bottom; the airing
 * time ([onTvTime]) and the [genres] make the info line, and the program has no provider line.
 */
@Composable
fun DetailsScreen(
    onNavUp: () -> Unit,
    loadLogoImage: @Composable BoxScope.() -> Unit,
    loadImage: Image?,
    colorsMap: Map<String, Int>,
    isError: Boolean,
    isLoading: Boolean,
    title: String,
    onTvTime: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    directors: String,
    producers: String,
    country: String,
    genres: String,
    casts: String,
    actionsViewState: ActionsViewState,
    timePlaying: Float,
    content: @Composable () -> Unit,
) = DetailsScreen(
    onNavUp = onNavUp, showWatchlistNotification = isError, isEnabled = isLoading, themeMap = colorsMap,
    headerImage = loadImage, progress = timePlaying,
    headerOverlay = { Box(Modifier.fillMaxSize()) { loadLogoImage() } },
    title = title, info = listOf(onTvTime, genres).filter { it.isNotEmpty() }.joinToString(" | "),
    buttons = actions, onClickAction = onActionClick, description = description, directors = directors,
    producer = producers, country = country, provider = "", casts = casts, buttonState = actionsViewState,
    dynamicContent = content,
)

/**
 * [DetailsScreen] as the show page calls it: the backdrop as header, the mobile-data prompt, the
 * episode info and content ratings as the info line, and the season and recommendation tabs as
 * [dynamicView]. [topPadding] is the header's offset, none on this page.
 */
@Composable
fun DetailsScreen(
    onBackClick: () -> Unit,
    updateDownloadOnMobileData: () -> Unit,
    isDownloadOverMobileDataDialogVisible: Boolean,
    onDismissDialog: () -> Unit,
    isError: Boolean,
    isLoading: Boolean,
    themeMap: Map<String, Int>,
    backgroundImage: Image?,
    topPadding: Float,
    title: String,
    episodeInfo: String,
    buttonActions: List<Action>,
    onClickAction: (Action) -> Unit,
    description: String,
    cast: String,
    directors: String,
    country: String,
    producers: String,
    contentRatings: String,
    actionsViewState: ActionsViewState,
    dynamicView: @Composable () -> Unit,
) = DetailsScreen(
    onNavUp = onBackClick, onAction = updateDownloadOnMobileData, onDismiss = onDismissDialog,
    showWatchlistNotification = isError, isEnabled = isLoading, isFavorite = isDownloadOverMobileDataDialogVisible,
    themeMap = themeMap, headerImage = backgroundImage, title = title,
    info = listOf(episodeInfo, contentRatings).filter { it.isNotEmpty() }.joinToString(" | "),
    buttons = buttonActions, onClickAction = onClickAction, description = description, directors = directors,
    producer = producers, country = country, provider = "", casts = cast, buttonState = actionsViewState,
    dynamicContent = dynamicView,
)
