/*
 * Adapts a SplashReadyAction into navigation destination content that shows the video screen.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.app.SplashReadyAction

class VideoContentLambda(
    onClick: SplashReadyAction,
) {
    val onClick: () -> Unit = onClick

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        VideoScreen.ScreenContent(onClick)
    }
}
