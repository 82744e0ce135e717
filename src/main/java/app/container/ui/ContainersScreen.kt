/*
 * Picks what the container screen shows from the view model's merged state and its container list:
 * an error with retry, a no-results message, a full-screen paged grid for a lone grid container,
 * or a vertical list with one row per container. Each row or grid observes its own container's
 * state flow from sharedStates, while the merged state decides only which branch is used and the
 * top padding.
 */
package app.container.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.showErrorMessage as ErrorMessage
import components.NoResultsMessage
import app.localization.getString2 as getString
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@Composable
fun ContainersScreen(
    viewModel: ContainersViewModel,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onRetry: () -> Unit = {},
    onSeeAll: (Container) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val containers = viewModel.containers
    // Status-bar padding is applied only while the merged state reports loading; otherwise content
    // starts at the top edge with no inset.
    val contentPadding = if (state.isLoading) WindowInsets.statusBars.asPaddingValues() else PaddingValues(0.dp)

    // Error is checked first, so it wins over empty and content; onRetry does nothing unless the
    // caller supplies it.
    if (state.hasError) {
        ErrorMessage(
            getString(R.string.error_no_backend),
            onClick = onRetry
        )
    } else if (state.isEmpty || containers.isEmpty()) {
        // Also shown when the view model has no containers at all, whatever the merged state says.
        NoResultsMessage(getString(R.string.noResultsFound))
    } else if (containers.size == 1 && containers.first().template is Container.Template.Grid) {
        // A lone grid container fills the screen, and its next-page requests go straight to
        // fetchFromContainer.
        GridContainerScreen(
            paddingValues = contentPadding,
            viewStateFlow = viewModel.sharedStates.values.first(),
            onNextPage = viewModel::fetchFromContainer,
            onClick = onItemClick
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(contentPadding),
        ) {
            // Rows follow the order of the containers list, because associateWith keeps insertion
            // order.
            for (viewState in viewModel.sharedStates.values.iterator()) {
                item {
                    ListItemContent(
                        viewStateFlow = viewState,
                        onClick = onItemClick,
                        onItemPlay = onItemPlay,
                        onSeeAll = onSeeAll
                    )
                }
            }
        }
    }
}
