/*
 * Draws the app logo in a row slot, with optional caller content composed just before it.
 */
package app.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

@Composable
internal fun RowScope.LogoPlaceholder(content: (@Composable () -> Unit)?) {
    // Null content is skipped, so only the logo shows.
    content?.invoke()
    // Unspecified tint keeps the drawable's own colors; it is 30dp tall, fills the width and has
    // no content description.
    Icon(
        painter = painterResource(id = R.drawable.logo_1001),
        contentDescription = null,
        modifier = Modifier.height(30.dp).fillMaxWidth(),
        tint = Color.Unspecified,
    )
}
