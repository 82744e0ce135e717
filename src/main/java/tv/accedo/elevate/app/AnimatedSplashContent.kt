/*
 * Shows the app-update error dialog inside the splash overlay; the dialog's action is an
 * OpenPlayStoreAction, which reads the store URL from the shared application state when it fires.
 */
package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.base.ApplicationState
import app.ui.update.AppUpdateErrorDialog

internal class AnimatedSplashContent(
    private val activity: ElevateActivity,
    private val statusState: State<ApplicationState>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        AppUpdateErrorDialog(onAction = OpenPlayStoreAction(activity, statusState))
    }
}
