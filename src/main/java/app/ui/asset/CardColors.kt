package app.ui.asset

import nk.ThemeColors

/** The colour of an asset card behind its image: the palette's alternative background. */
val ThemeColors.cardBackground get() = alternativeBackground
