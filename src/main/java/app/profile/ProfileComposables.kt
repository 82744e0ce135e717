/*
 * Holds a shared composable lambda for the sign-out button's row content, showing localized
 * sign-out text in body1 style, overridden to 16 sp and tinted with the palette's accent colour.
 */
package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.localization.getString2
import theme.LocalColorPalette
import tv.app1001.android.R

object ProfileComposables {

    val signOutButtonContent: @Composable RowScope.() -> Unit = {
        val typography = MaterialTheme.typography
        Text(
            text = getString2(R.string.signOut),
            style = typography.body1,
            color = LocalColorPalette.current.accent,
            fontSize = 16.sp
        )
    }
}
