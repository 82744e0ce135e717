/*
 * Draws an outlined like button whose icon and border switch to the theme accent when liked, drawn
 * through IconActionButton with a one-dp border on a transparent background.
 */
package app.like

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.IconActionButton
import nk.ThemeProviders
import tv.app1001.android.R

@Composable
fun LikeIconButton(modifier: Modifier = Modifier, liked: Boolean = false, onClick: () -> Unit) {
    val palette = ThemeProviders.LocalColorPalette.current
    // When not liked, the icon uses the on-background colour, while a disabled button gets that
    // colour faded to the disabled alpha.
    val contentColor = if(liked)
        palette.accent
    else
        palette.colorOnBackground
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = contentColor,
        disabledContentColor = palette.colorOnBackground.copy(alpha = ContentAlpha.disabled)
    )
    // When not liked, the border uses primary rather than the icon's on-background colour, so the
    // two can differ.
    val borderColor = if(liked)
        palette.accent
    else
        palette.primary
    IconActionButton(
        modifier,
        R.drawable.like_filled,
        colors,
        border = BorderStroke(1.dp, borderColor),
        onClick = onClick)
}
