package app.search

import androidx.compose.runtime.State
import app.container.ui.ContainerViewState
import tv.accedo.elevate.feature.search.SearchViewModel

internal class PageLoadAction(
    private val viewModel: SearchViewModel,
    private val state: State<ContainerViewState>,
) : () -> Unit {
    override fun invoke() {
        val current = state.value
        // Fetches shows only while hasMore is true, passing the stored page as is.
        if (current.hasMore) {
            viewModel.searchShows(current.page)
        }
    }
}
