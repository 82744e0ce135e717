package nk

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Each color is held in Compose mutable state, so reads through the getters are observed by
 * composition.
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
    private val accent = mutableStateOf(accent)
    private val primary = mutableStateOf(primary)
    private val colorOnAccent = mutableStateOf(colorOnAccent)
    private val background = mutableStateOf(background)
    private val colorOnBackground = mutableStateOf(colorOnBackground)
    private val alternativeBackground = mutableStateOf(alternativeBackground)
    private val overlay = mutableStateOf(overlay)
    private val error = mutableStateOf(error)
    private val dialogBackground = mutableStateOf(dialogBackground)

    companion object {
        // Returns null when the key is absent, so the caller's elvis supplies the current color.
        private fun lookupColor(key: String, overrides: Map<String, Int>): Color? =
            overrides[key]?.let { Color(it) }

        private fun lookupColorValue(key: String, overrides: Map<String, Int>): Color? =
            overrides[key]?.let { Color(it) }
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
        // overlay has no getter, so its state value is read directly.
        val overlayHex =
            lookupColor("overlay", other) ?: overlay.value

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

    fun getAccent(): Color = accent.value

    fun getPrimary(): Color = primary.value

    fun getColorOnAccent(): Color = colorOnAccent.value

    fun getBackground(): Color = background.value

    fun getColorOnBackground(): Color = colorOnBackground.value

    fun getAlternativeBackground(): Color = alternativeBackground.value

    fun getError(): Color = error.value

    fun getDialogBackground(): Color = dialogBackground.value
}
