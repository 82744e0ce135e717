package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import nk.ResponsiveDimens
import nk.ThemeColors
import nk.ThemeProviders
import theme.ColorVariants

/*
 * The app's theme under the names the screens import from `app.theme`: the one set in `nk`
 * (see the `theme` package), and the colour shades of [ColorVariants].
 */

val LocalColorPalette = ThemeProviders.LocalColorPalette
val LocalAppColors = ThemeProviders.LocalColorPalette
val LocalThemeColors = ThemeProviders.LocalColorPalette

/** The palette where it is read ([colors]), and a theme with another palette ([invoke]). */
object AppTheme {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeProviders.LocalColorPalette.current

    @Composable
    operator fun invoke(colors: ThemeColors = this.colors, content: @Composable () -> Unit) =
        theme.ThemeProvider(colors, content = content)
}

val Theme = AppTheme

@Composable
fun ThemeProvider(colorPalette: ThemeColors, content: @Composable () -> Unit) =
    theme.ThemeProvider(colorPalette, content = content)

@Composable
fun AppThemeProvider(colors: ThemeColors, content: @Composable () -> Unit) =
    theme.ThemeProvider(colors, content = content)

/** The shapes of cards and of large images. */
object AppShapes {
    val card = ResponsiveDimens.CornerShape
    val large = ResponsiveDimens.CornerShape
}

fun inactiveColor(color: Color) = ColorVariants.mutedVariant(color)
fun hintColor(color: Color) = ColorVariants.mutedVariant(color)
fun Color.dimmed() = ColorVariants.dimmedVariant(this)
fun Color.toContentColor() = ColorVariants.emphasizedVariant(this)
fun Color.toDisplayColor() = ColorVariants.emphasizedVariant(this)
fun Color.toSurfaceColor() = ColorVariants.surfaceVariant(this)
fun Color.toPlaceholderColor() = ColorVariants.placeholderVariant(this)

/** The colour itself (the decompiled screens convert their packed colour values with it). */
fun Color.toColor() = this
