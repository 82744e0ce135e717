/*
 * Builds the content for the downloads navigation destination, which ignores its back stack entry.
 */
package downloads2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import downloads.DownloadsScreen
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Media

fun DownloadsNavDestination(
    onMediaSelected: (Media) -> Unit
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    DownloadsScreen(openPlayer = onMediaSelected)
    trackEvent(name = "Downloads", type = "downloads")
}
