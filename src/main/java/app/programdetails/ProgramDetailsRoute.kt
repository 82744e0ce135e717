/*
 * Renders the program details screen for one navigation destination. It reads the channel id,
 * program id, start and end from the back-stack arguments. It packs them with the CMS page through
 * buildProgramArgs, then passes the result and the stored callbacks to ProgramDetailsScreen. Last,
 * it records a details tracking event. The constructor fixes the page, callbacks and login flag,
 * while invoke runs on each composition with the current back-stack entry.
 */
package app.programdetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.feature.detail.ProgramDetailsScreen
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsRoute(
    private val page: Page,
    private val onUpPress: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
    private val onSignIn: () -> Unit,
    private val onClearCache: () -> Unit,
    private val onSeeAll: (Container) -> Unit,
    private val isLoggedIn: Boolean,
) {
  @Composable
  operator fun invoke(backStackEntry: NavBackStackEntry) {
    val channelId = backStackEntry.arguments?.getString("channelId").orEmpty()
    val programId = backStackEntry.arguments?.getString("programId").orEmpty()
    // A null arguments bundle, or a read that throws, both fall back to 0L.
    val programStart = runCatching { backStackEntry.arguments?.getLong("start") }.getOrNull() ?: 0L
    val programEnd = runCatching { backStackEntry.arguments?.getLong("end") }.getOrNull() ?: 0L

    ProgramDetailsScreen(
        buildProgramArgs(page, channelId, programId, programStart, programEnd),
        onUpPress,
        onAssetClick,
        onMediaClick,
        onSignIn,
        onClearCache,
        onSeeAll,
        isLoggedIn,
    )
    trackEvent("Program Details", "details")
  }
}
