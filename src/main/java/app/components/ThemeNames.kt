package app.components

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import nk.ThemeProviders
import theme.ColorVariants

/* The theme under the names the asset and my-content screens import from `app.components`. */

val LocalThemeColors = ThemeProviders.LocalColorPalette

typealias AppShapes = app.theme.AppShapes

fun secondaryTextColor(color: Color) = ColorVariants.mutedVariant(color)

/** The colour itself (the decompiled screens convert their packed colour values with it). */
fun Color.toColor() = this

/** A vertical gradient through [colors] behind the content, as the image cards draw over art. */
fun Modifier.gradient(colors: List<Color>) = background(Brush.verticalGradient(colors))
