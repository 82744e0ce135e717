/*
 * Function0 wrapper whose invoke delegates directly to AppNavigator.upPress.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class UpPressRequest(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.upPress()
    }

}
