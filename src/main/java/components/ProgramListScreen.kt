package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nk.ThemeProviders

/**
 * A whole-screen page on the theme's background, as the status error screens fill the window.
 */
@Composable
fun ProgramListScreen(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(ThemeProviders.LocalColorPalette.current.background)) {
        content()
    }
}
