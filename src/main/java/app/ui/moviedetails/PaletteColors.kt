package app.ui.moviedetails

import nk.ThemeColors

/** The colour of the "See all" link over the recommendations: the palette's accent. */
val ThemeColors.highlight get() = accent
