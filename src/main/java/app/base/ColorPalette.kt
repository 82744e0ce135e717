package app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import nk.ThemeColors
import nk.ThemeProviders
import theme.ColorVariants

/* The theme under the names the main and programme screens import from `app.base`. */

val LocalColorPalette = ThemeProviders.LocalColorPalette

/** The palette provided where it is read. */
@Composable
@ReadOnlyComposable
fun colorPalette(): ThemeColors = ThemeProviders.LocalColorPalette.current

fun mutedColor(color: Color) = ColorVariants.mutedVariant(color)
