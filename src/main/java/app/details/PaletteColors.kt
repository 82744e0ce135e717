package app.details

import nk.ThemeColors

/** The border of the details page's outlined buttons: the palette's primary colour, as the like button's. */
val ThemeColors.border get() = primary

/** The weaker shade of a label's colour that its value is drawn in. */
fun androidx.compose.ui.graphics.Color.toSecondaryColor() = theme.ColorVariants.mutedVariant(this)
