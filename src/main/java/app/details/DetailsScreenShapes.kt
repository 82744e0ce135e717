package app.details

import androidx.compose.runtime.Composable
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
