/*
 * Turns AppNavigator.upPress into a plain () -> Unit callback.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressHandler(private val navigator: AppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }

}
