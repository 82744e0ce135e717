package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.base.ApplicationState
import appstatus.ApplicationStatusRoute
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * The outer graph of the main activity: "splash" (the start, shown under the system splash until
 * StartupRouteCoroutine routes by status), "main" (the main shell) and
 * "init-error?status={applicationStatus}" (the status screens, whose "Try again" starts again).
 */
internal class AppNavGraph(
    private val activity: ElevateActivity,
    private val castDelegate: CastDelegate,
    private val intentState: State<Intent?>,
    private val showSplashState: MutableState<Boolean>,
    private val status: State<ApplicationState>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("splash") {
            // The graph is set once this shows, so StartupRouteCoroutine may navigate from here on.
            LaunchedEffect(Unit) { showSplashState.value = true }
        }
        builder.navigation(startDestination = "main_destination", route = "main") {
            // One-call slot: app.navigation.MainNavGraph registers "main_destination" (the main
            // screen over status, menus, cast and intent) once it is in the build.
            composable("main_destination") { }
        }
        builder.composable(
            "init-error?status={applicationStatus}",
            arguments = listOf(navArgument("applicationStatus") { type = NavType.StringType; defaultValue = "ERROR" }),
        ) { entry ->
            ApplicationStatusRoute(onDismiss = activity.viewModel::retry)(entry)
        }
    }
}
