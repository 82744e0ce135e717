package app.components

import androidx.compose.ui.graphics.drawscope.DrawScope

class CanvasDraw(private val firstColor: Long, private val secondColor: Long, private val strokeWidth:Float):(DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            val minDimension = size.minDimension
            drawIndicator(1f, firstColor, minDimension)
            // Drawn after the 1f indicator, with strokeWidth and secondColor; both use the smaller
            // canvas side.
            drawIndicator(strokeWidth, secondColor, minDimension)
        }
    }
}
