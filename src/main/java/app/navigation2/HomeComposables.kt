/*
 * Stores each composable lambda once as a field; host content goes to SnackbarHostLambda, which
 * draws every snackbar through SnackbarContent.
 */
package app.navigation2

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal object HomeComposables {
    val SnackbarContent: @Composable (SnackbarData) -> Unit = { SnackbarContentLambda(it) }
    val SnackbarHostContent: @Composable (SnackbarHostState) -> Unit = { SnackbarHostLambda(it) }
}
