package components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A whole-screen page on the theme's background, as the status error screens fill the window; it
 * carries the background's content colour (onBackground), which tints the screens' icons.
 */
@Composable
fun ProgramListScreen(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        content()
    }
}
