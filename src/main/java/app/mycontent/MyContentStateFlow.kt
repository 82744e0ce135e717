/*
 * Turns each asset list from the upstream flow into a three-tab screen state. Every upstream
 * emission is split by asset type and wrapped in module states. The result is written into the
 * view model's uiState and then emitted downstream, so both see the same value.
 */
package app.mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

internal class MyContentStateFlow(
    private val upstream: Flow<List<Asset>>,
    private val viewModel: MyContentViewModel,
) : Flow<MyContentState> {
    override suspend fun collect(collector: FlowCollector<MyContentState>) {
        upstream.collect {
            // Splits the assets into movie, series and TV show tabs
            val movies = it.filterIsInstance<Movie>()
            val shows = it.filterIsInstance<Show>()
            // Shows with any other subtype, and assets that are neither Movie nor Show, land in no
            // tab.
            val series = shows.filter { show -> show.subtype == ShowSubType.SERIES }
            val tvShows = shows.filter { show -> show.subtype == ShowSubType.TV_SHOW }

            // All three tabs are built even when empty; for example [movie, series show] gives
            // tabs with 1, 1 and 0 items.
            val result =
                listOf(
                    MyContentModuleState(
                        tabTitle = R.string.movies,
                        items = movies,
                        template = Container.Template.Grid(Container.ItemType.Portrait),
                    ),
                    MyContentModuleState(
                        tabTitle = R.string.series,
                        items = series,
                        template = Container.Template.Grid(Container.ItemType.Wide),
                    ),
                    MyContentModuleState(
                        tabTitle = R.string.tvShows,
                        items = tvShows,
                        template = Container.Template.Grid(Container.ItemType.Wide),
                    ),
                )

            val state = MyContentState(
                modules = result,
                page = viewModel.page)

            // Set before emitting so uiState observers get the state even though launchIn's
            // collector discards emitted values.
            viewModel.uiState.value = state

            collector.emit(state)
        }
    }
}
