package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.base.ApplicationState
import tv.accedo.vdk.chromecast.CastDelegate

internal class SplashScaffoldContent(
    private val showSplashState: MutableState<Boolean>,
    private val showContentState: MutableState<Boolean>,
    private val intentState: State<Intent>,
    private val statusState: State<ApplicationState>,
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val castDelegate: CastDelegate,
) {
    /**
     * Hosts the navigation graph and the app update overlay.
     */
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
                showSplashState = showSplashState,
                status = statusState,
            ),
        )

        /* APP UPDATE OVERLAY */

        AnimatedVisibility(
            visible = showContentState.value,
            enter = q.o.g().b(q.o.b(t0.a_2.a_3.l, 13)).b(q.o.c(0.3F, 1)),
            exit = q.o.h().b(q.o.f()).b(q.o.d()),
        ) {
            AnimatedSplashContent(
                activity = activity,
                statusState = statusState,
            )(this)
        }
    }
}
