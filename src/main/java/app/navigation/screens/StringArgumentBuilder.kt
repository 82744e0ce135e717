package app.navigation.screens

import m4.d0_2
import m4.g_2

object StringArgumentBuilder : (g_2) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        navArgument: g_2
    ) {
        // Sets the argument type on the underlying builder, then its default value.
        navArgument.a.a = d0_2.j as d0_2<Any?>
        // An empty string is the default when the argument is absent.
        navArgument.a("")
    }
}
