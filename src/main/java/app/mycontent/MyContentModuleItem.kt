/*
 * Renders one content module inside a lazy list item. It passes the module's assets, column count,
 * aspect ratio and click handler to contentRows with the placeholder turned off.
 */
package app.mycontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.asset.contentRows
import tv.accedo.elevate.domain.model.Asset

@Composable
fun LazyItemScope.MyContentModuleItem(
    state: MyContentModuleState,
    columns: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
) {
    // The header slot gets emptySlotB, which composes nothing.
    contentRows(
        items = state.items,
        headerContent = MyContentComposables.emptySlotB,
        columns = columns,
        aspectRatio = aspectRatio,
        onClick = onClick,
        placeholder = false,
    )
}
