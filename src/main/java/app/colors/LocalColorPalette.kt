package app.colors

/** The palette local under the name the download screens import; see nk.ThemeProviders. */
val LocalColorPalette = nk.ThemeProviders.LocalColorPalette
