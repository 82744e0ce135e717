/*
 * A full-screen dialog shell: a Compose Dialog with the platform width limit switched off, filled
 * with a box in the palette's background colour that holds the content.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import nk.ThemeProviders

/** A full-screen dialog on the palette's background; back closes it through [onDismiss]. */
@Composable
fun DialogFrame(onDismiss: () -> Unit = {}, content: @Composable () -> Unit) {
    // usePlatformDefaultWidth = false lets fillMaxSize reach the screen edges instead of stopping
    // at the platform's dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(ThemeProviders.LocalColorPalette.current.getBackground())) { content() }
    }
}
