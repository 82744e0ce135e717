package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A [width] line in [color] along the bottom edge, under the content. */
fun Modifier.bottomBorder(width: Dp, color: Color): Modifier = drawBehind {
    val stroke = width.toPx()
    val y = size.height - stroke / 2
    drawLine(color, Offset(0f, y), Offset(size.width, y), stroke)
}
