/*
 * No-argument callback that calls upPress on the held AppNavigator.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressAction(private val navigator: AppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
