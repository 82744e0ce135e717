/*
 * Renders the cast media's status text on a single 12sp line, ellipsized when too long, reading
 * stateRef on each recomposition.
 */
package cast

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import caststate.CastState

@Composable
fun CastStatusContent(stateRef: State<CastState>) {
    stateRef.value.mediaStatus.run {
        Text(text = media.statusText, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
