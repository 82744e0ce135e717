/*
 * Sets a navigation deep link's URI pattern to the app's custom streaming scheme and host,
 * followed by routePattern.
 */
package app.navigation.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class AppDeepLinkBuilder(val routePattern: String) : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        navDeepLink.uriPattern = "streaming://app.streaming.example/$routePattern"
    }
}
