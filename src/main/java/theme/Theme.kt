package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import nk.ThemeColors
import nk.ThemeProviders
import nk.ThemedContent
import nk.TypographyState

/*
 * The app's theme under the names the screens import from `theme`. All of it is the one set in
 * `nk`: the palette [ThemeColors] provided as [ThemeProviders.LocalColorPalette], [ThemedContent]
 * and [TypographyState].
 */

typealias AppColors = ThemeColors
typealias ColorPalette = ThemeColors

val LocalColorPalette = ThemeProviders.LocalColorPalette
val LocalAppColors = ThemeProviders.LocalColorPalette
val LocalThemeColors = ThemeProviders.LocalColorPalette

/** The palette the whole app is themed with; ElevateActivity sets the CMS colours on it in place. */
val appColors = ThemeColors()

/** The typography the whole app is themed with; ElevateActivity picks Arabic or default. */
val appTypography = TypographyState()
val defaultTypography = nk.DefaultTypography
val arabicTypography = nk.ArabicTypography

/** The palette with no CMS colours. */
val DefaultThemeColors = ThemeColors()

val Accent = nk.Accent
val Background = nk.Background
val ColorOnAccent = nk.ColorOnAccent
val ColorOnBackground = nk.ColorOnBackground
val AlternativeBackground = nk.AlternativeBackground
val Overlay = nk.Overlay
val Error = nk.Error
val DialogBackground = nk.DialogBackground

/** Themes [content] with [colors] and [typography]. */
@Composable
fun AppTheme(colors: ThemeColors, typography: TypographyState, content: @Composable () -> Unit) =
    ThemedContent(colors, typography, content)

/** Themes [content] with another palette (a page's colours over the app's), keeping the app's typography. */
@Composable
fun ThemeProvider(
    colorPalette: ThemeColors,
    typography: TypographyState = appTypography,
    content: @Composable () -> Unit
) = ThemedContent(colorPalette, typography, content)

object ThemeLocals {
    val localColors = ThemeProviders.LocalColorPalette
}

object Typographies {
    val state get() = appTypography
    val defaultTokens get() = defaultTypography
    val arabicTokens get() = arabicTypography
}

/**
 * The shades a colour is drawn in: Material's high, medium and disabled emphasis on a dark theme,
 * a faint fill for surfaces behind content, and a lighter shade for loading placeholders.
 */
object ColorVariants {
    fun emphasizedVariant(color: Color) = color.copy(alpha = 0.87f)
    fun mutedVariant(color: Color) = color.copy(alpha = 0.6f)
    fun dimmedVariant(color: Color) = color.copy(alpha = 0.38f)
    fun surfaceVariant(color: Color) = color.copy(alpha = 0.12f)
    fun placeholderVariant(color: Color) = lerp(color, Color.White, 0.12f)
}

object ColorHelpers {
    fun toTrackColor(color: Color) = ColorVariants.mutedVariant(color)
    fun toContainerColor(color: Color) = ColorVariants.surfaceVariant(color)
}

fun textColor(color: Color) = ColorVariants.emphasizedVariant(color)
fun emphasized(color: Color) = ColorVariants.emphasizedVariant(color)
fun descriptionColor(color: Color) = ColorVariants.mutedVariant(color)
fun Color.dimmed() = ColorVariants.dimmedVariant(this)

val titleBottomPadding = 8.dp
