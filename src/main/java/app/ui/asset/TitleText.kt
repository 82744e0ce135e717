/*
 * Draws title text in the palette's on-background color, by default bold at 18sp on one line, with
 * size, style, weight, overflow and line limit open to the caller.
 */
package app.ui.asset

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.LocalColorPalette

/**
 * The explicit fontSize and fontWeight passed to Text override the same properties inside style,
 * so style mainly contributes its other attributes.
 */
@Composable
fun TitleText(
    title: String,
    fontSize: TextUnit = 18.sp,
    style: TextStyle = MaterialTheme.typography.body1,
    fontWeight: FontWeight = FontWeight.Bold,
    modifier: Modifier,
    overflow: TextOverflow = TextOverflow.Visible,
    maxLines: Int = 1,
) {
    // Color comes from the palette composition local rather than a parameter, so it follows
    // whichever palette the surrounding theme provides.
    val colorPalette = LocalColorPalette.current
    val textColor = colorPalette.colorOnBackground
    Text(
        text = title,
        modifier = modifier,
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
    )
}
