/*
 * An empty composable lambda that draws nothing.
 */
package app.components

import androidx.compose.runtime.Composable

object PreviewComposables {
    val EmptyComposable: @Composable () -> Unit = {}
}
