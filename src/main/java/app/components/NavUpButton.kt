/*
 * A back-arrow icon button tinted with the palette's text colour. Its content description is the
 * localized back string, which accessibility services read.
 */
package app.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.getString2
import nk.ThemeProviders
import tv.app1001.android.R

/** The top bar's back arrow: [onNavUp] leaves the page. */
@Composable
fun NavUpButton(onNavUp: () -> Unit) {
    androidx.compose.material.IconButton(onClick = onNavUp) {
        Icon(
            painterResource(R.drawable.ic_back),
            contentDescription = getString2(R.string.back),
            tint = ThemeProviders.LocalColorPalette.current.colorOnBackground,
        )
    }
}
