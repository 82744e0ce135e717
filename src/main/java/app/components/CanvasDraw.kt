/*
 * Draws a circular indicator as a DrawScope lambda: two centred rings with the same outer size,
 * first a 1-pixel ring in firstColor, then a ring strokeWidth wide in secondColor over it.
 */
package app.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class CanvasDraw(private val firstColor: Color, private val secondColor: Color, private val strokeWidth:Float):(DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            val minDimension = size.minDimension
            drawIndicator(1f, firstColor, minDimension)
            drawIndicator(strokeWidth, secondColor, minDimension)
        }
    }
}

/** Draws a ring of [color], [strokeWidth] wide, inside a centred square of side [diameter]. */
private fun DrawScope.drawIndicator(strokeWidth: Float, color: Color, diameter: Float) {
    // Insetting by half the stroke keeps the ring inside the square: a diameter of 100 with a
    // stroke of 10 gives a 90 box offset by 5, so paint covers 0 to 100.
    val inset = strokeWidth / 2f
    drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 360f,
        useCenter = false,
        topLeft = Offset((size.width - diameter) / 2f + inset, (size.height - diameter) / 2f + inset),
        size = Size(diameter - strokeWidth, diameter - strokeWidth),
        style = Stroke(strokeWidth),
    )
}
