/*
 * Callback form of AppNavigator.upPress, which it calls once per invocation.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressTarget(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.upPress()
    }
}
