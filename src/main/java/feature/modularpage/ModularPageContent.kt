package feature.modularpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.home.ui.showPage
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Shows a modular page and swaps in its entitled version once the user is logged in.
 *
 * @param onAssetClick Callback for asset selection: (Asset) -> Unit
 * @param onAssetFocus Callback for asset focus: (Asset) -> Unit
 * @param onRetry Callback for retrying failed operations
 */
@Composable
fun ModularPageContent(
    onAssetClick: (Asset) -> Unit,
    onAssetFocus: (Asset) -> Unit,
    onRetry: () -> Unit,
    onContainerClick: (Container) -> Unit,
    showTitle: Boolean,
    onPlayClick: () -> Unit,
    onRefresh: () -> Unit,
    authState: State<AuthState>,
    page: Page,
) {
    // Seeded again from the page argument when the page or the auth state changes, so logging out
    // drops the entitled page; EntitledPageLoader then swaps it in while logged in.
    val pageState = remember(page, authState.value) {
        mutableStateOf(page)
    }
    showPage(
        page = pageState.value,
        onItemClick = onAssetClick,
        onItemPlay = onAssetFocus,
        onRetry = onRetry,
        onSeeAll = onContainerClick,
        visible = showTitle,
        onSearchClick = onPlayClick,
        onOpenLoginClick = onRefresh,
        authState = authState,
    )

    // This runs on every composition, using the title of the page argument rather than pageState.
    trackEvent(page.title, "page")

    // Check if user is authenticated and load entitled page if needed
    LaunchedEffect(authState.value, page) {
        // The effect restarts when the auth value or page changes, so logging in re-runs the
        // entitled-page check.
        EntitledPageLoader(authState, page, pageState)
    }
}
