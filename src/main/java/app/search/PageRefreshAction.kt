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
        // Requests the next movies only while hasMore is true, from the offset the last page ended at.
        if (current.hasMore) {
            viewModel.searchMovies(current.offset)
        }
    }
}
