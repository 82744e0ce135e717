/*
 * Holds Material typography in Compose state, which ThemedContent passes to MaterialTheme.
 */
package nk

import androidx.compose.material.Typography
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TypographyState(
    typography: Typography = DefaultTypography
) {
    /**
     * Assigning a new Typography recomposes its readers.
     */
    var typography by mutableStateOf(typography)
}
