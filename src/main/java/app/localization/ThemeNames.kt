package app.localization

import androidx.compose.runtime.Composable
import nk.ThemeColors
import nk.ThemeProviders

/* The theme under the names the profile screen imports from here; see the `theme` package. */

val LocalColorPalette = ThemeProviders.LocalColorPalette

@Composable
fun ThemeProvider(colorPalette: ThemeColors, content: @Composable () -> Unit) =
    theme.ThemeProvider(colorPalette, content = content)
