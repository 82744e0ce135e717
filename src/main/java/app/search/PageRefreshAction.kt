package app.search

import androidx.compose.runtime.State
import app.container.ui.ContainerViewState
import tv.accedo.elevate.feature.search.SearchViewModel

internal class PageRefreshAction(
    private val viewModel: SearchViewModel,
    private val state: State<ContainerViewState>,
) : () -> Unit {
    override fun invoke() {
        val current = state.value
        // Requests movies only while hasMore is true; the stored page is passed unchanged.
        if (current.hasMore) {
            viewModel.searchMovies(current.page)
        }
    }
}
