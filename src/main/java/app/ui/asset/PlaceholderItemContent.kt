/*
 * Works like ItemContent, but covers the loading cell with an accompanist placeholder. Invoking it
 * with a LazyItemScope draws a cell widthDp wide and at full height that animates its placement
 * within the list.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import nk.ThemeProviders

class PlaceholderItemContent(
    private val widthDp: Float
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // visible is fixed to true, so the placeholder, coloured with the alternative
            // background, always covers the spinner. widthDp is converted directly, so 120f gives
            // a 120.dp wide cell.
            LoadingIndicator(Modifier
                .animateItemPlacement()
                .width(widthDp.dp)
                .fillMaxHeight()
                .placeholder(
                    visible = true,
                    color = ThemeProviders.LocalColorPalette.current.alternativeBackground
                ))
        }
    }
}
