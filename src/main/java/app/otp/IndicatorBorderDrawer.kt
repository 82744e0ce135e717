/*
 * Draws the content first, then a line in the stroke's brush across the full width at the bottom
 * edge, with the width scaled by screen density; a zero width draws the content alone.
 */
package app.otp

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class IndicatorBorderDrawer(
    private val strokeWidth: Float,
    private val brush: BorderStroke
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        if (strokeWidth == 0f) return

        // The width is multiplied by density, so 2 at density 3 gives a 6 px stroke whose centre
        // sits 3 px above the bottom.
        val pxStroke = with(scope) { strokeWidth * density }
        // The line sits along the bottom edge, centred on the stroke.
        val inset = scope.size.height - pxStroke / 2f
        // This holds the end x of the line, not a vertical position.
        val y = scope.size.width
        scope.drawLine(
            brush.brush,
            Offset(0f, inset),
            Offset(y, inset),
            pxStroke
        )
    }
}
