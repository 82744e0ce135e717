package nk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

object ThemeProviders {

    /** Provides the [ThemeColors]; reading it without a provided value fails. */
    val LocalColorPalette = staticCompositionLocalOf<ThemeColors>(MissingPaletteFactory)

    /** Themes [content] with [themeColors] (a page's colours over the app's); see theme.ThemeProvider. */
    @Composable
    operator fun invoke(themeColors: ThemeColors, content: @Composable () -> Unit) =
        theme.ThemeProvider(themeColors, content = content)

    /** Provides the locale code; reading it without a provided value fails. */
    val LocalLocaleCode = staticCompositionLocalOf<String>(MissingLocaleFactory)

    /**
     * These factories run only when no value is provided, and error() throws
     * IllegalStateException, so a read outside the provider fails at first use.
     */
    private object MissingPaletteFactory : () -> ThemeColors {

        override fun invoke(): ThemeColors {
            error("No ElevateColorPalette provided")
        }
    }

    private object MissingLocaleFactory : () -> String {

        override fun invoke(): String {
            error("ElevateLocal LocaleCode not present")
        }
    }
}
