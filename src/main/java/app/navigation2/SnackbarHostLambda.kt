/*
 * Places a SnackbarHost for the given state, with padding for the navigation bars, and renders
 * each snackbar it shows through HomeComposables.SnackbarContent, which leads to
 * SnackbarContentLambda.
 */
package app.navigation2

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object SnackbarHostLambda {

    @Composable
    operator fun invoke(it: SnackbarHostState) {
        SnackbarHost(
            it, Modifier.navigationBarsPadding(),
            HomeComposables.SnackbarContent
        )
    }
}
