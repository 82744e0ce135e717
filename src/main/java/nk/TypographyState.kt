package nk

import androidx.compose.material.Typography
import androidx.compose.runtime.mutableStateOf

class TypographyState(
    typography: Typography = DefaultTypography
) {
    /**
     * This is held in mutable state, so ThemedContent picks up a replaced typography on
     * recomposition.
     */
    val typography = mutableStateOf(typography)
}
