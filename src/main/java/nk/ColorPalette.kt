package nk

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Commonly used colors for the UI.
 */
class ColorPalette(
    /** Global primary text color. */
    colorOnBackground: Color,
    /** Screen background color. */
    background: Color,
    /** On top of accent background colour  */
    colorOnAccent: Color,
    /** Alternative background colour */
    alternativeBackground: Color,
    /** Overlay color */
    overlay: Color,
    /** Global accent color */
    accent: Color,
    /** Error color */
    error: Color,
    /** Dialog background colour */
    dialogBackground: Color) {
    /** Global primary text color. */
    val textColor = colorOnBackground

    /** Global accent color. */
    val accentColor = accent


    /**
     * Each Compose default color is converted to an ARGB int and then to android.graphics.Color.
     * This keeps the palette in line with the same default constants that ThemeColors uses.
     */
    constructor() : this(
        colorOnBackground = Color.valueOf(ColorOnBackground.toArgb()),
        background = Color.valueOf(Background.toArgb()),
        colorOnAccent = Color.valueOf(ColorOnAccent.toArgb()),
        alternativeBackground = Color.valueOf(AlternativeBackground.toArgb()),
        overlay = Color.valueOf(Overlay.toArgb()),
        accent = Color.valueOf(Accent.toArgb()),
        error = Color.valueOf(Error.toArgb()),
        dialogBackground = Color.valueOf(DialogBackground.toArgb()),
    )
}
