/*
 * A blocking loading layer: a full-screen box in the palette's overlay colour with a centred
 * spinner. Its empty click handler swallows taps, so nothing underneath reacts while it shows.
 */
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nk.ThemeProviders

/** The whole screen dimmed under a progress circle in the accent colour; it takes the taps meanwhile. */
@Composable
fun LoadingOverlay() {
    val colors = ThemeProviders.LocalColorPalette.current
    // The interaction source is remembered so it survives recomposition, and indication = null
    // stops the swallowed taps from drawing a ripple.
    Box(
        Modifier
            .fillMaxSize()
            .background(colors.overlay)
            .clickable(remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = colors.accent)
    }
}
