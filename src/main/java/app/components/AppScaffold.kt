/*
 * Themed wrappers over Material's Scaffold and Snackbar. Each reads the colour palette from the
 * composition local and passes its colours on, leaving every other parameter to the caller.
 */
package app.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nk.ThemeProviders

/**
 * The screens' Material scaffold over the palette's background and text colours.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    content: @Composable (PaddingValues) -> Unit,
) {
    val colors = ThemeProviders.LocalColorPalette.current
    // The caller's slots and state go through as given; only backgroundColor and contentColor come
    // from the palette.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        backgroundColor = colors.background,
        contentColor = colors.colorOnBackground,
        content = content,
    )
}

/**
 * The app's snackbar: the message in the palette's alternative background and text colour.
 */
object AppSnackbar {
    /**
     * It fits the content lambda of SnackbarHost, which hands it the SnackbarData to draw.
     */
    @Composable
    fun show(snackbarData: SnackbarData) {
        val colors = ThemeProviders.LocalColorPalette.current
        // The action label takes the accent colour, which sets it apart from the message text.
        Snackbar(snackbarData, backgroundColor = colors.alternativeBackground, contentColor = colors.colorOnBackground, actionColor = colors.accent)
    }
}
