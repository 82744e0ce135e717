package feature.modularpage

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Navigation argument setup for a string argument that defaults to an empty string.
 */
val StringNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = ""
}
