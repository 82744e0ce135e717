/*
 * Preview lambdas for screen-state slots: three draw nothing, and previewSnackbar shows the given
 * SnackbarData in a Material 3 Snackbar.
 */
package app.components

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object ComposableStubs {
    val previewNone: @Composable () -> Unit = {}
    val previewLoading: @Composable () -> Unit = {}
    val previewSnackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }
    val previewError: @Composable () -> Unit = {}
}
