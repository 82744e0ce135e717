package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Box holding three rows: a start-aligned one, a centered full-width one
 * and an end-aligned one, each filled by its own content lambda.
 */
class ThreeSlotRowContent(
    @JvmField val startContent: (@Composable RowScope.() -> Unit)?,
    @JvmField val centerContent: (@Composable RowScope.() -> Unit)?,
    @JvmField val endContent: (@Composable RowScope.() -> Unit)?,
) {

    @Composable
    operator fun invoke() {
        val companion = Modifier
        // The box height comes from ContainerSize, and the three rows below are all
        // placed inside this one box.
        val boxModifier = companion.fillMaxWidth().padding(horizontal = 8.dp).height(ContainerSize)
        val contentAlignment = Alignment.Center
        Box(boxModifier, contentAlignment = contentAlignment) {
            val verticalAlignment = Alignment.CenterVertically

            // Start row
            Row(
                companion.wrapContentWidth().align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = verticalAlignment,
            ) {
                startContent?.invoke(this)
            }

            // Center row
            // The center row is aligned with the box's own contentAlignment; the start and end
            // rows use their own alignments.
            Row(
                companion.fillMaxWidth().align(contentAlignment),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = verticalAlignment,
            ) {
                centerContent?.invoke(this)
            }

            // End row
            Row(
                companion.wrapContentWidth().align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = verticalAlignment,
            ) {
                endContent?.invoke(this)
            }
        }
    }
}
