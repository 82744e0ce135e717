/*
 * Configures a navigation argument as a string that defaults to empty.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val ProgramIdArgConfig: NavArgumentBuilder.() -> Unit = {
  type = NavType.StringType
  defaultValue = ""
}
