package app.mycontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.asset.GridSection
import tv.accedo.elevate.domain.model.Asset

@Composable
fun LazyItemScope.MyContentModuleItem(
    module: MyContentModuleState,
    index: Int,
    spacing: Float,
    onItemClick: (Asset) -> Unit,
) {
    // The empty-content slot gets emptySlotB, which composes nothing.
    GridSection.contentRows(
        items = module.items,
        emptyContent = MyContentComposables.emptySlotB,
        index = index,
        spacing = spacing,
        onItemClick = onItemClick,
        isLoading = false,
    )
}
