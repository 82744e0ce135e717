/*
 * Supplies a composable close icon tinted with the theme's on-background colour.
 */
package app.icons

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nk.ThemeProviders
import tv.app1001.android.R

object CloseIconHolder {
    /**
     * A lambda value, so it can be passed directly as a composable slot.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.close),
            tint = ThemeProviders.LocalColorPalette.current.colorOnBackground
        )
    }
}
