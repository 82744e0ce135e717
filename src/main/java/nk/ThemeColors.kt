package nk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The app's palette: the nine colours of the CMS theme, under the keys the configuration gives
 * them. Each color is held in Compose mutable state, so reads through the properties and the
 * getters are observed by composition, and a colour set in place (as ElevateActivity does on the
 * shared instance) recomposes its readers.
 */
class ThemeColors(
    colorOnBackground: Color = ColorOnBackground,
    background: Color = Background,
    colorOnAccent: Color = ColorOnAccent,
    alternativeBackground: Color = AlternativeBackground,
    overlay: Color = Overlay,
    accent: Color = Accent,
    primary: Color = Primary,
    error: Color = Error,
    dialogBackground: Color = DialogBackground
) {
    var accent by mutableStateOf(accent)
    var primary by mutableStateOf(primary)
    var colorOnAccent by mutableStateOf(colorOnAccent)
    var background by mutableStateOf(background)
    var colorOnBackground by mutableStateOf(colorOnBackground)
    var alternativeBackground by mutableStateOf(alternativeBackground)
    var overlay by mutableStateOf(overlay)
    var error by mutableStateOf(error)
    var dialogBackground by mutableStateOf(dialogBackground)

    /** The colours under the other names the screens read: text and accent, and the Material slots. */
    val textColor get() = colorOnBackground
    val text get() = colorOnBackground
    val label get() = colorOnBackground
    val secondaryText get() = colorOnBackground
    val onAccentSurface get() = colorOnAccent
    val accentColor get() = accent
    val surface get() = background
    val onSurface get() = colorOnBackground
    val secondary get() = accent
    val onPrimary get() = colorOnAccent

    companion object {
        // Returns null when the key is absent, so the caller's elvis supplies the current color.
        private fun lookupColor(key: String, overrides: Map<String, Int>): Color? =
            overrides[key]?.let { Color(it) }

        /** The colour under [key] in a CMS theme map, or null when the map has none. */
        fun colorFor(key: String, overrides: Map<String, Int>): Color? =
            overrides[key]?.let { Color(it) }

        /** The palette provided where it is read. */
        val current: ThemeColors
            @Composable @ReadOnlyComposable get() = ThemeProviders.LocalColorPalette.current

        /** Colours of the palette provided where they are read. */
        val accent: Color @Composable @ReadOnlyComposable get() = current.accent
        val primary: Color @Composable @ReadOnlyComposable get() = current.primary
        val background: Color @Composable @ReadOnlyComposable get() = current.background
    }

    /**
     * Returns a new instance in which keys missing from other keep this instance's colors, and
     * unknown keys are ignored. Values are ARGB ints; for example, 0xFFFF0000.toInt() is opaque
     * red. An empty map returns this same instance rather than a copy.
     */
    fun withOverrides(other: Map<String, Int>): ThemeColors {
        if (other.isEmpty()) return this

        val accentHex = lookupColor("accent", other) ?: getAccent()
        val primaryHex = lookupColor("primary", other) ?: getPrimary()
        val backgroundHex =
            lookupColor("background", other) ?: getBackground()
        val colorOnAccentHex =
            lookupColor("colorOnAccent", other)
                ?: getColorOnAccent()
        val colorOnBackgroundHex =
            lookupColor("colorOnBackground", other)
                ?: getColorOnBackground()
        val alternativeBackgroundHex =
            lookupColor("alternativeBackground", other)
                ?: getAlternativeBackground()
        // overlay has no getter, so its property is read directly.
        val overlayHex =
            lookupColor("overlay", other) ?: overlay

        val errorHex = lookupColor("error", other) ?: getError()
        val dialogBackgroundHex =
            lookupColor("dialogBackground", other) ?: getDialogBackground()

        return ThemeColors(
            colorOnBackground = colorOnBackgroundHex,
            background = backgroundHex,
            colorOnAccent = colorOnAccentHex,
            alternativeBackground = alternativeBackgroundHex,
            overlay = overlayHex,
            accent = accentHex,
            primary = primaryHex,
            error = errorHex,
            dialogBackground = dialogBackgroundHex
        )
    }

    @JvmName("accentColor") fun getAccent(): Color = accent

    @JvmName("primaryColor") fun getPrimary(): Color = primary

    @JvmName("colorOnAccentColor") fun getColorOnAccent(): Color = colorOnAccent

    @JvmName("backgroundColor") fun getBackground(): Color = background

    @JvmName("colorOnBackgroundColor") fun getColorOnBackground(): Color = colorOnBackground

    @JvmName("alternativeBackgroundColor") fun getAlternativeBackground(): Color = alternativeBackground

    @JvmName("errorColor") fun getError(): Color = error

    @JvmName("dialogBackgroundColor") fun getDialogBackground(): Color = dialogBackground

    /** [withOverrides] under the names some screens call it by. */
    fun withColors(other: Map<String, Int>) = withOverrides(other)

    fun withColorsMap(other: Map<String, Int>) = withOverrides(other)
}
