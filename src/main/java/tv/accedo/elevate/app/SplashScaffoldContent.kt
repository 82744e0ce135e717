/*
 * Builds the app's navigation host, starting at "splash" with the graph from AppNavGraph, and lays
 * an animated update overlay over it. The overlay shows while showContentState is true. That same
 * flag gates StartupRouteCoroutine, so the dialog and the startup routing depend on one state.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.base.ApplicationState
import tv.accedo.vdk.chromecast.CastDelegate

internal class SplashScaffoldContent(
    private val splashDoneState: MutableState<Boolean>,
    private val showContentState: MutableState<Boolean>,
    private val intentState: State<Intent?>,
    private val statusState: State<ApplicationState>,
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val castDelegate: CastDelegate,
) {
    @Composable
    operator fun invoke() {
        /* NAVIGATION */

        NavHost(
            navController = navController,
            startDestination = "splash",
            builder = AppNavGraph(
                activity = activity,
                castDelegate = castDelegate,
                intentState = intentState,
                splashDoneState = splashDoneState,
                status = statusState,
            ),
        )

        /* APP UPDATE OVERLAY */

        AnimatedVisibility(
            visible = showContentState.value,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3F),
            exit = fadeOut() + shrinkVertically() + scaleOut(),
        ) {
            // The AnimatedVisibilityScope is passed on as this, so the content could run its own
            // enter and exit animations.
            AnimatedSplashContent(
                activity = activity,
                statusState = statusState,
            )(this)
        }
    }
}
