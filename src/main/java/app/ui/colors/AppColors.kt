package app.ui.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import nk.ThemeColors
import nk.ThemeProviders

/** The palette provided where it is read. */
@Composable
@ReadOnlyComposable
fun appColors(): ThemeColors = ThemeProviders.LocalColorPalette.current
