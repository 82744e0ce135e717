package app.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nk.ThemeProviders

/**
 * A full-screen surface in the palette's dialog background, for the full-screen dialogs.
 */
@Composable
fun dialogSurface(content: @Composable () -> Unit) {
    val colors = ThemeProviders.LocalColorPalette.current
    Surface(Modifier.fillMaxSize(), color = colors.dialogBackground, contentColor = colors.colorOnBackground) {
        content()
    }
}

/**
 * The close icon button of a top bar.
 */
@Composable
fun CloseButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.Close, contentDescription = "close", tint = ThemeProviders.LocalColorPalette.current.colorOnBackground)
    }
}
