package app.navigation.screens

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgumentBuilder : (NavArgumentBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        navArgument: NavArgumentBuilder
    ) {
        // Sets the argument type on the underlying builder, then its default value.
        navArgument.type = NavType.StringType
        // An empty string is the default when the argument is absent.
        navArgument.defaultValue = ("")
    }
}
