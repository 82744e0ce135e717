package downloads2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import downloads.DownloadsScreen
import tracking.trackEvent
import tv.accedo.elevate.domain.model.Media

fun DownloadsNavDestination(
    onMediaSelected: (Media) -> Unit
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    DownloadsScreen(onMediaSelected = onMediaSelected)
    trackEvent(moduleType = "Downloads", pageName = "downloads")
}
