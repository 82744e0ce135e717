/*
 * Holds a shared composable that draws the close icon in white, with the localized clear string as
 * its content description.
 */
package app.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.localization.getString2
import tv.app1001.android.R

internal object SearchComposables {
    val clearIconContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.close), getString2(R.string.clear), tint = Color.White)
    }
}
