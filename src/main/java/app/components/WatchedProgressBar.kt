package app.components

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nk.ThemeProviders

/** How much of an asset was watched ([progress], 0 to 1), as a thin bar in the accent colour. */
@Composable
fun WatchedProgressBar(progress: Float, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = ThemeProviders.LocalColorPalette.current.accent,
        backgroundColor = Color.Transparent,
    )
}
