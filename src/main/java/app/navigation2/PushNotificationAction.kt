/*
 * Adapts a route string and a boolean flag to AppNavigator.push, passing both through unchanged.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class PushNotificationAction(private val navigator: AppNavigator) :
    (String, Boolean) -> Unit {

    override fun invoke(route: String, flag: Boolean) {
        navigator.push(route, flag)
    }
}
