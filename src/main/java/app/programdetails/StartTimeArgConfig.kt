/*
 * Configures a navigation argument as a Long that falls back to 0 when absent.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val StartTimeArgConfig: NavArgumentBuilder.() -> Unit = {
  type = NavType.LongType
  defaultValue = 0L
}
