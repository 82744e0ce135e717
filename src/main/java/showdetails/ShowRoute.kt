/*
 * Defines the show route pattern and derives from it the web and app deep links, the typed
 * navigation arguments and concrete route strings.
 */
package showdetails

import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.navigation.deeplink.AppDeepLinkBuilder
import app.navigation.deeplink.ShowRouteSpec
import app.navigation.deeplink.WebDeepLinkBuilder

object ShowRoute : ShowRouteSpec {
    const val routePattern = "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}"

    val deepLinks = listOf(
        navDeepLink(WebDeepLinkBuilder(routePattern = routePattern)),
        navDeepLink(AppDeepLinkBuilder(routePattern = routePattern))
    )

    /**
     * When a route or deep link omits them, assetId defaults to "" and autoPlay to false.
     */
    val navArguments = listOf(
        navArgument("assetId") { type = NavType.StringType; defaultValue = "" },
        navArgument("autoPlay") { type = NavType.BoolType; defaultValue = false }
    )

    /**
     * Values are inserted as given, without URL encoding, and autoPlay is always written as false;
     * for example, buildRoute("42") gives show/42?season=&episode=&autoPlay=false.
     */
    fun buildRoute(assetId: String, seasonId: String = "", episodeId: String = ""): String =
        routePattern
            .replace("{assetId}", assetId)
            .replace("{seasonId}", seasonId)
            .replace("{episodeId}", episodeId)
            .replace("{autoPlay}", false.toString())

    override fun routePattern(): String = routePattern
}
