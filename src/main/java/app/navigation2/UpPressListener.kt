/*
 * Function0 that does one thing: it calls navigator.upPress.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressListener(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.upPress()
    }
}
