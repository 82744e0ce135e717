package app.navigation

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate
import app.base.ApplicationState
import routing.NavigationEvent as PlayerUiState
import connectivity.ConnectivityMonitor as SessionRepository

/**
 * Registers one destination, "main" (the route the start navigates to and pops), whose content
 * passes every flow, state and callback unchanged to AppStateCombiner, so that composable sees the
 * same instances this builder received.
 */
fun NavGraphBuilder.MainNavGraph(
    accountFlow: StateFlow<ApplicationState>,
    sessionRepository: SessionRepository,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    profileFlow: StateFlow<PlayerUiState>,
    onNavigate: (PlayerUiState) -> Unit,
    onMediaClick: (Media) -> Unit,
    onSearch: (String) -> Unit,
    onBack: () -> Unit,
    onSeek: (Long, Long) -> Unit,
    onIntent: (Intent) -> Unit,
) {
    composable("main") {
        AppStateCombiner(
            accountFlow,
            sessionRepository,
            castDelegate,
            intentState,
            authStateFlow,
            profileFlow,
            onNavigate,
            onMediaClick,
            onSearch,
            onBack,
            onSeek,
            onIntent,
        )(it)
    }
}
