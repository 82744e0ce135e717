/*
 * Composable object invoked with each SnackbarData, which it draws through AppSnackbar.show;
 * HomeComposables.SnackbarContent calls it.
 */
package app.navigation2

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import app.components.AppSnackbar

internal object SnackbarContentLambda {

    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        AppSnackbar.show(snackbarData)
    }

}
