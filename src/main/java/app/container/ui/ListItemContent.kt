/*
 * Item content for a lazy list that shows one container by handing every argument unchanged to
 * ContainerScreen.
 */
package app.container.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Adds no logic of its own; the visibility and click rules all come from ContainerScreen.
 */
@Composable
internal fun ListItemContent(
    viewStateFlow: StateFlow<ContainerViewState>,
    onClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onSeeAll: (Container) -> Unit,
) {
    ContainerScreen(
        viewStateFlow = viewStateFlow,
        onClick = onClick,
        onItemPlay = onItemPlay,
        onSeeAll = onSeeAll,
    )
}
