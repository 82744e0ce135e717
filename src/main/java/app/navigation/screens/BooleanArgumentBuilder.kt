package app.navigation.screens

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object BooleanArgumentBuilder : (NavArgumentBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        navArgument: NavArgumentBuilder
    ) {
        // Sets the argument type on the underlying builder, then its default value.
        navArgument.type = NavType.BoolType
        // The default is false when the argument is absent.
        navArgument.defaultValue = (false)
    }
}
