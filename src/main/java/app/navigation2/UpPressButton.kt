/*
 * Every invocation forwards to upPress on the injected navigator.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressButton(private val navigator: AppNavigator) : () -> Unit {

    override fun invoke() {
        navigator.upPress()
    }
}
