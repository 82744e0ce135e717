/*
 * Sets the system bar colours from the current theme, then hosts the splash and navigation content
 * inside the localization taken from the application state. Each composition builds a new
 * SplashScaffoldContent from the same shared states, controller, activity and cast delegate, and
 * calls it at once, so navigation and the update overlay both see the provided localization.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.base.ApplicationState
import app.base.setSystemBarsColors as SystemBarsColor
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.localization.ProvideLocalization
import theme.LocalAppColors
import tv.accedo.vdk.chromecast.CastDelegate

internal class MainScaffoldContent(
    private val splashDoneState: MutableState<Boolean>,
    private val showContentState: MutableState<Boolean>,
    private val statusState: State<ApplicationState>,
    private val intentState: State<Intent?>,
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val castDelegate: CastDelegate,
) {
    @Composable
    operator fun invoke() {
        /* SYSTEM BARS */

        val systemUiController = rememberSystemUiController()
        // The bars take the theme's alternativeBackground colour through the remembered system UI
        // controller, so they follow theme changes on recomposition.
        SystemBarsColor(systemUiController, LocalAppColors.current.alternativeBackground)
        // Reading statusState.value here subscribes this composable, so a new localization in the
        // application state recomposes the whole tree below.
        val localization = statusState.value.localization
        ProvideLocalization(localization) {
            // The trailing () calls the new instance's invoke right away; only its composable
            // output is kept.
            SplashScaffoldContent(
                splashDoneState = splashDoneState,
                showContentState = showContentState,
                intentState = intentState,
                statusState = statusState,
                navController = navController,
                activity = activity,
                castDelegate = castDelegate
            )()
        }
    }
}
