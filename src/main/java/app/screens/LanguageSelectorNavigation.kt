/*
 * Registers a nested "language" graph whose only screen, "language_selector", shows the language
 * dialog with the caller's back and new-language callbacks, then records a tracking event.
 */
package app.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.profile.LanguageDialog
import app.ui.tracking.trackEvent

fun NavGraphBuilder.addLanguageSelectorDestination(
    onBack: () -> Unit,
    onNewLanguageSet: (String) -> Unit,
) {
    navigation(startDestination = "language_selector", route = "language") {
        composable("language_selector") {
            LanguageDialog(onDismiss = onBack, onNewLanguageSet = onNewLanguageSet)
            trackEvent("Language", "page")
        }
    }
}
