package app.navigation.deeplink

import androidx.navigation.NavDeepLink

/**
 * A destination reachable by a route and by deep links: [getKey] names it, [routePattern] is the
 * pattern its arguments fill, [routes] the deep links that lead to it.
 */
interface ShowRouteSpec {
    val routes: List<NavDeepLink> get() = emptyList()

    fun getKey(): String = ""

    fun routePattern(): String = getKey()

    fun route(): String = getKey()
}
