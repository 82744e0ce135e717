/*
 * Supplies a composable lambda drawing a transparent tab-row divider, so no line shows.
 */
package ui

import androidx.compose.runtime.Composable
import androidx.compose.material.TabRowDefaults
import androidx.compose.ui.graphics.Color

object DynamicTabRowLambdas {
    val contentLambda : @Composable () -> Unit = {
        TabRowDefaults.Divider(color = Color.Transparent)
    }
}
