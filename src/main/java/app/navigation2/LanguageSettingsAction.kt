/*
 * Navigates to the "language" route through AppNavigator each time it is invoked.
 */
package app.navigation2

import app.navigation.AppNavigator

class LanguageSettingsAction(private val navigator: AppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateToRoute("language", false)
    }
}
