/*
 * Nav options lambda that sets only launchSingleTop, to the flag given at construction.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

class NavOptionsSetter(val flag: Boolean) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = flag
    }
}
