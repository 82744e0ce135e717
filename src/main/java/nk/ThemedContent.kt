package nk

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ThemedContent(
    colors: ThemeColors,
    typography: TypographyState,
    content: @Composable () -> Unit
) {
    // Accent fills all four primary and secondary slots, background doubles as surface, onError
    // reuses colorOnBackground, and isLight is always false. The palette itself is provided as
    // ThemeProviders.LocalColorPalette for the screens that read it.
    CompositionLocalProvider(ThemeProviders.LocalColorPalette provides colors) { MaterialTheme(
        colors = Colors(
            primary = colors.getAccent(),
            primaryVariant = colors.getAccent(),
            secondary = colors.getAccent(),
            secondaryVariant = colors.getAccent(),
            background = colors.getBackground(),
            surface = colors.getBackground(),
            error = colors.getError(),
            onPrimary = colors.getColorOnAccent(),
            onSecondary = colors.getColorOnAccent(),
            onBackground = colors.getColorOnBackground(),
            onSurface = colors.getColorOnBackground(),
            onError = colors.getColorOnBackground(),
            isLight = false
        ),
        typography = typography.typography,
        content = content
    ) }
}
