/*
 * Sets a navigation deep link's URI pattern to the https web address, followed by routePattern
 * unchanged.
 */
package app.navigation.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class WebDeepLinkBuilder(val routePattern: String) : (NavDeepLinkDslBuilder) -> Unit {
    override operator fun invoke(
        navDeepLink: NavDeepLinkDslBuilder
    ) {
        navDeepLink.uriPattern = "https://www.streaming.example/$routePattern"
    }
}
