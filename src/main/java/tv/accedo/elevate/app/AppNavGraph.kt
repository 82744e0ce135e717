package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.base.ApplicationState
import app.navigation.MainNavGraph
import app.player.VideoContentLambda
import appstatus.ApplicationStatusRoute
import app.base.openCastExpanded
import app.base.openPlayer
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
    private val splashDoneState: MutableState<Boolean>,
    private val status: State<ApplicationState>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("splash") {
            // The graph is set once this shows, so StartupRouteCoroutine may navigate from here on.
            VideoContentLambda(SplashReadyAction(splashDoneState))(it)
        }
        val viewModel = activity.viewModel
        builder.MainNavGraph(
            viewModel.uiStateFlow,
            viewModel.connectivityMonitor,
            castDelegate,
            intentState,
            viewModel.authStateFlow,
            viewModel.castStateError,
            viewModel::setCastStateError,
            { media -> activity.openPlayer(media, castDelegate) },
            viewModel::changeLanguage,
            viewModel::retry,
            viewModel::updateBookmark,
            activity::openCastExpanded,
        )
        builder.composable(
            "init-error?status={applicationStatus}",
            arguments = listOf(navArgument("applicationStatus") { type = NavType.StringType; defaultValue = "ERROR" }),
        ) { entry ->
            ApplicationStatusRoute(onDismiss = activity.viewModel::retry)(entry)
        }
    }
}
