package nk

import androidx.compose.runtime.staticCompositionLocalOf

object ThemeProviders {

    /** Provides the [ColorPalette]; reading it without a provided value fails. */
    val LocalColorPalette = staticCompositionLocalOf<ColorPalette>(MissingPaletteFactory)

    /** Provides the locale code; reading it without a provided value fails. */
    val LocalLocaleCode = staticCompositionLocalOf<String>(MissingLocaleFactory)

    /**
     * These factories run only when no value is provided, and error() throws
     * IllegalStateException, so a read outside the provider fails at first use.
     */
    private object MissingPaletteFactory : () -> ColorPalette {

        override fun invoke(): ColorPalette {
            error("No ElevateColorPalette provided")
        }
    }

    private object MissingLocaleFactory : () -> String {

        override fun invoke(): String {
            error("ElevateLocal LocaleCode not present")
        }
    }
}
