/*
 * Composable gate that renders MainScreen only once the collected application state has a status
 * other than NO_OP or ERROR, at least one navigation menu and a starting menu; in every other
 * state it renders nothing. The flows, cast delegate and callbacks given to the constructor go to
 * MainScreen unchanged, together with menus, sub-navigation routes and the search and
 * recommendation switches taken from the state. Being an operator invoke, an instance can be
 * called like a composable function with a back stack entry.
 */
package app.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.base.ApplicationState
import app.navigation2.MainScreen
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.vdk.chromecast.CastDelegate
import routing.NavigationEvent
import connectivity.ConnectivityMonitor as AppStateRepository

class AppStateCombiner(
    private val appStateFlow: StateFlow<ApplicationState>,
    private val appStateRepository: AppStateRepository,
    private val castDelegate: CastDelegate,
    private val intentFlow: State<Intent?>,
    private val authStateFlow: StateFlow<AuthState>,
    private val navigationFlow: StateFlow<NavigationEvent>,
    private val onNavigate: (NavigationEvent) -> Unit,
    private val onPlayMedia: (Media) -> Unit,
    private val onOpenUrl: (String) -> Unit,
    private val onRetry: () -> Unit,
    private val onProgress: (Long, Long) -> Unit,
    private val onIntent: (Intent) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // collectAsState makes this recompose whenever a new ApplicationState is emitted.
        val applicationState = appStateFlow.collectAsState().value

        // Show the main screen only once a usable configuration is available
        if (applicationState.applicationStatus != ApplicationStatus.NO_OP &&
                applicationState.applicationStatus != ApplicationStatus.ERROR &&
                applicationState.navigationMenus.isNotEmpty() &&
                applicationState.startingNavigationMenu != null) {
            // The non-null assertion on startingNavigationMenu relies on the null check just
            // above, made on the same state snapshot.
            MainScreen(
                appStateRepository,
                applicationState.applicationStatus,
                applicationState.startingNavigationMenu!!,
                applicationState.navigationMenus,
                applicationState.subNavigationRoutes,
                castDelegate,
                intentFlow,
                authStateFlow,
                navigationFlow,
                onNavigate,
                onPlayMedia,
                onOpenUrl,
                onRetry,
                onProgress,
                onIntent,
                applicationState.searchEnabled,
                applicationState.recommendationsEnabled,
            )
        }
    }
}
