/*
 * Shows the status dialog for a navigation entry, with onDismiss as its button action.
 */
package appstatus

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

class ApplicationStatusRoute(val onDismiss: () -> Unit) {

    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // A missing argument falls back to "ERROR"; valueOf throws for names outside the enum.
        val applicationStatus = navBackStackEntry.arguments?.getString("applicationStatus") ?: "ERROR"
        ErrorScreens.StatusErrorDialog(ApplicationStatus.valueOf(applicationStatus), onDismiss)
    }
}
