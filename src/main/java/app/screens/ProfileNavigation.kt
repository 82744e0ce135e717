/*
 * Registers a nested "profile" graph that starts on the profile screen and also holds a
 * language-selection screen, while the caller's callbacks decide where each action leads.
 */
package app.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.profile.LanguageDialog
import app.profile.ProfileScreen
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.cms.Page

fun NavGraphBuilder.addProfileDestination(
    page: Page,
    onLanguageBack: () -> Unit,
    onBack: () -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onProfileAction: () -> Unit,
) {
    navigation(startDestination = "profile_destination", route = "profile") {
        composable("profile_destination") {
            // Logging out calls onBack, and the language button only calls onProfileAction, so
            // reaching "profile/languageSelection" depends on what the caller does there.
            ProfileScreen(page = page, openLanguageSelectionDialog = onProfileAction, onLogoutSuccess = onBack)
            trackEvent("Profile", "profile")
        }
        composable("profile/languageSelection") {
            LanguageDialog(onDismiss = onLanguageBack, onNewLanguageSet = onNewLanguageSet)
            trackEvent("Language", "page")
        }
    }
}
