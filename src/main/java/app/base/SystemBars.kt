/*
 * Colours the status and navigation bars from the current palette, by default the alternative
 * background and the background. The calls run in a SideEffect, so they apply after each
 * successful recomposition.
 */
package app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import theme.LocalColorPalette

@Composable
fun setSystemBarsColors(
    systemUiController: SystemUiController = rememberSystemUiController(),
    navigationColor: Color = LocalColorPalette.current.background,
    statusBarColor: Color = LocalColorPalette.current.alternativeBackground
) {
    SideEffect {
        // Both bars take their icon darkness from the navigation colour, not the status colour; a
        // white navigation colour (luminance 1.0) gives dark status icons even over a dark status
        // bar.
        systemUiController.setStatusBarColor(
            color = statusBarColor,
            darkIcons = navigationColor.luminance() > 0.5f
        )
        systemUiController.setNavigationBarColor(
            color = navigationColor,
            darkIcons = navigationColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}
