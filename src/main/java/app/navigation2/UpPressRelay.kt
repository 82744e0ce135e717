/*
 * Relays each invocation to upPress on its AppNavigator, with nothing else.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressRelay(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.upPress()
    }

}
