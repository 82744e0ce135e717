/*
 * Describes the View All destination, whose four arguments are all path segments of a single route
 * pattern. buildRoute fills that pattern: the title has slashes swapped for underscores so it
 * stays one segment, the query is inserted as given, and the two integers are turned into names by
 * viewAllTypeName and itemTypeName. ViewAllRoute reverses the underscore swap and applies
 * Uri.decode to the other three segments.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.deeplink.ShowRouteSpec

/**
 * Navigation info for the View All screen.
 */
object ViewAllNavDestination : ShowRouteSpec {
    /**
     * List of navigation arguments.
     */
    val viewAllArguments = listOf(
        navArgument("categoryTitle", ViewAllTitleArgConfig),
        navArgument("categoryQuery", ViewAllQueryArgConfig),
        navArgument("viewAllType", ViewAllTypeArgConfig),
        navArgument("containerTemplate", ViewAllContainerArgConfig)
    )

    /**
     * Route pattern of this destination.
     */
    val viewAllRoutePattern = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}"

    /**
     * Builds a complete route string with actual parameter values.
     *
     */
    fun buildRoute(
        categoryTitle: String,
        query: String,
        viewAllType: Int,
        itemType: Int
    ): String {
        // For example, "Drama/Comedy" becomes "Drama_Comedy", so the title cannot split the route
        // into extra segments.
        val encodedTitle = categoryTitle.replace("/", "_")

        // Placeholders are replaced as literal text with no encoding here, so a query that may
        // contain "/" or other reserved characters must arrive already encoded.
        return viewAllRoutePattern
            .replace("{categoryTitle}", encodedTitle)
            .replace("{categoryQuery}", query)
            .replace("{viewAllType}", viewAllType.viewAllTypeName())
            .replace("{containerTemplate}", itemType.itemTypeName())
    }

    /**
     * The title is the only argument in this file marked nullable, and its default is empty.
     */
    object ViewAllTitleArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = ""
            builder.nullable = true
        }
    }

    object ViewAllQueryArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = ""
        }
    }

    /**
     * The default "CATEGORY" applies when no value is supplied, and the argument cannot be null.
     */
    object ViewAllTypeArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = "CATEGORY"
            builder.nullable = false
        }
    }

    /**
     * The default "PORTRAIT" applies when no value is supplied, and the argument cannot be null.
     */
    object ViewAllContainerArgConfig : (NavArgumentBuilder) -> Unit {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = NavType.StringType
            builder.defaultValue = "PORTRAIT"
            builder.nullable = false
        }
    }
}
