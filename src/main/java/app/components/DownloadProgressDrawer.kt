/*
 * Draws a circular download indicator into a DrawScope: a full-circle track first, then an overlay
 * arc whose colour, stroke, start and sweep are chosen from the download state's ordinal. The
 * track and overlay share one bounding square, centred and inset by the wider stroke, so both line
 * up. The progress fraction is read from a State on each draw, so the sweep follows the latest
 * value whenever drawing runs.
 */
package app.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Being a (DrawScope) -> Unit, an instance can be passed wherever a draw lambda is expected; the
 * state is fixed at construction while progress stays live.
 */
class DownloadProgressDrawer(
    private val trackStroke: Stroke,
    private val progressStroke: Stroke,
    private val trackColor: Color,
    private val state: DownloadState,
    private val finishedColor: Color,
    private val pendingColor: Color,
    private val failedColor: Color,
    private val progress: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Strokes are centred on the path, so the diameter is reduced by the wider stroke to keep
        // both arcs inside the canvas; e.g. a 48x40 canvas with a 4px stroke gives diameter 36 and
        // top-left (6, 2).
        val strokeWidth = maxOf(trackStroke.width, progressStroke.width)
        val trackDiameter = drawScope.size.minDimension - strokeWidth
        // Size is used here only as a point holding the canvas centre.
        val canvasCenter = Size(drawScope.size.width / 2f, drawScope.size.height / 2f)
        val trackTopLeft = Offset(
            x = canvasCenter.width - (trackDiameter / 2f),
            y = canvasCenter.height - (trackDiameter / 2f),
        )
        val trackSize = Size(
            trackDiameter,
            trackDiameter,
        )

        // Maps the fraction to degrees, e.g. 0.25 gives a 90-degree sweep.
        val progressSweep = progress.value * 360f

        // Drawn first so the state arc paints over it.
        drawScope.drawArc(
            color = trackColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = trackTopLeft,
            size = trackSize,
            style = trackStroke,
        )
        val progressColor: Color
        val progressStyle: Stroke?
        val isIndeterminate: Boolean
        val startAngle: Float
        val sweepAngle: Float

        // The state's position picks the arc drawn over the track; states without a branch draw only the track.
        when (state.ordinal) {
            // A full ring in the progress stroke replaces the track colour.
            0 -> {
                progressColor = finishedColor
                progressStyle = progressStroke
                isIndeterminate = false
                startAngle = 0f
                sweepAngle = 360f
            }
            // Starts at 270 degrees, the top of the circle in Compose's clockwise angles, and
            // grows clockwise by the progress sweep using the track's stroke.
            1 -> {
                progressColor = pendingColor
                progressStyle = trackStroke
                isIndeterminate = false
                startAngle = 270f
                sweepAngle = progressSweep
            }
            2 -> {
                progressColor = finishedColor
                progressStyle = progressStroke
                isIndeterminate = false
                startAngle = 0f
                sweepAngle = 360f
            }
            3 -> {
                progressColor = pendingColor
                progressStyle = trackStroke
                isIndeterminate = false
                startAngle = 270f
                sweepAngle = progressSweep
            }
            // Same full ring as the first branch, but in the failed colour.
            4 -> {
                progressColor = failedColor
                progressStyle = progressStroke
                isIndeterminate = false
                startAngle = 0f
                sweepAngle = 360f
            }
            // A null style combined with useCenter makes the final draw a filled disc rather than
            // a ring.
            6 -> {
                progressColor = pendingColor
                progressStyle = null
                isIndeterminate = true
                startAngle = 0f
                sweepAngle = 360f
            }
            else -> return
        }

        drawScope.drawArc(
            color = progressColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = isIndeterminate,
            topLeft = trackTopLeft,
            size = trackSize,
            style = progressStyle ?: Fill,
        )
    }
}
