package app.ui.theme

import androidx.compose.ui.graphics.Color
import nk.ThemeProviders
import theme.ColorVariants

/* The app's theme under the names the screens import from `app.ui.theme`: the one set in `nk`. */

val LocalColorPalette = ThemeProviders.LocalColorPalette
val LocalAppColors = ThemeProviders.LocalColorPalette
val AppTheme = app.theme.AppTheme

fun muted(color: Color) = ColorVariants.mutedVariant(color)
fun secondaryTextColor(color: Color) = ColorVariants.mutedVariant(color)
