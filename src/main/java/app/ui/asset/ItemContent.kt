/*
 * Holds a fixed width so a loading cell can be drawn inside a lazy list item. Invoking it with
 * that item's LazyItemScope draws LoadingIndicator widthDp wide and at full height.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ItemContent(
   private val widthDp: Float
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // animateItemPlacement exists only on LazyItemScope, which is why the scope is passed
            // in and entered with with().
            LoadingIndicator(Modifier
                .animateItemPlacement()
                .width(widthDp.dp)
                .fillMaxHeight())
        }
    }
}
