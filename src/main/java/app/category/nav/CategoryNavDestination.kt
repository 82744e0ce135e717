/*
 * Describes the Category destination as two deep links, a web one and an app one, that share the
 * same path and query template, plus three string arguments named after its placeholders. Each
 * argument is configured as a string with an empty default. CategoryRoute reads the same three
 * names back from the back stack entry, so renaming a placeholder here means renaming it there
 * too.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.navigation.deeplink.AppDeepLinkBuilder
import app.navigation.deeplink.ShowRouteSpec
import app.navigation.deeplink.WebDeepLinkBuilder

/**
 * Navigation info for the Category screen.
 */
object CategoryNavDestination : ShowRouteSpec {
    /**
     * Deep links handled by this destination.
     */
    val categoryRoutes = listOf(
        navDeepLink(WebDeepLinkBuilder("category/{categoryId}?type={categoryType}&title={categoryTitle}")),
        navDeepLink(AppDeepLinkBuilder("category/{categoryId}?type={categoryType}&title={categoryTitle}"))
    )

    /**
     * List of navigation arguments.
     */
    val categoryArguments = listOf(
        navArgument("categoryId", CategoryIdArgConfig),
        navArgument("categoryType", CategoryTypeArgConfig),
        navArgument("categoryTitle", CategoryTitleArgConfig)
    )
    /**
     * The empty default lets CategoryRoute get an empty string instead of null when the value is
     * absent.
     */
    object CategoryIdArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = ""
        }
    }

    object CategoryTypeArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = ""
        }
    }

    object CategoryTitleArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = ""
        }
    }
}
