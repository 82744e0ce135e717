package app.text

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nk.ThemeProviders

/**
 * Running text in the body style and the palette's text colour.
 */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = ThemeProviders.LocalColorPalette.current.colorOnBackground, style = MaterialTheme.typography.body1)
}
