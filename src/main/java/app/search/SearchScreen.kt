/*
 * Builds the search screen in Compose from SearchViewModel state. The filter state decides between
 * a container list for the current page and a three-tab pager of movie, series and TV show
 * results. Each tab shows either a grid that asks the view model for the next page of its own
 * result type, or a no-results message. A coroutine effect scrolls the pager to the first tab with
 * results until the pager first reports a scroll. Errors raise an alert dialog, and a picked full
 * asset is passed to onItemClick before the pick is cleared.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import analytics2.Analytics.Companion.get as analyticsTracker
import app.components.ActionBar
import app.components.AppScaffold as ScreenScaffold
import app.container.ui.ContainersScreen as ContainerList
import app.container.ui.ContainerViewState
import app.home.ui.containersViewModel as rememberContainerStates
import app.ui.asset.contentGrid as GridSection
import app.localization.formatString
import app.localization.getString2 as getString
import app.search.MovieChangeTypeTracker as MoviesTabViewed
import app.search.SeriesChangeTypeTracker as SeriesTabViewed
import app.search.TvShowChangeTypeTracker as ShowsTabViewed
import theme.LocalAppColors
import theme.textColor
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.feature.search.SearchViewModel

/**
 * onItemClick is used directly by the container list and by the effect keyed on
 * filtersState.fullAsset. Grid clicks are sent to viewModel.onAssetClicked instead.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit
) {
    // filtersState is read through a delegate, so each read recomposes on change. The three result
    // states are kept as State objects so that the next-page lambdas can read .value when they are
    // invoked.
    val filtersState by viewModel.filtersFlow.collectAsState()
    val movieResultViewState = viewModel.movieResultsFlow.collectAsState()
    val showResultViewState = viewModel.showResultsFlow.collectAsState()
    val seriesResultViewState = viewModel.seriesResultsFlow.collectAsState()
    // The focus requester is remembered, so the same requester survives recomposition and is
    // shared with the action row.
    val focusRequester = remember { FocusRequester() }
    // Set back to true whenever the error state clears, so the next error shows the alert again.
    val showSearch = remember { mutableStateOf(true) }
    // The top bar always shows the action row, while the body switches on whether the query is
    // below the threshold.
    ScreenScaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            ActionBar(
                backgroundColor = LocalAppColors.current.surface,
                content = {
                    DefaultActionRow(
                        filtersState,
                        viewModel,
                        focusRequester,
                        onNavUp
                    )
                }
            )
        }
    ) { padding ->
        if (filtersState.isQueryBelowThreshold) {
            // For a short query, the containers of filtersState.page are shown. Clicks and play
            // both go to onItemClick, and See all and Retry do nothing here.
            ContainerList(
                viewModel = rememberContainerStates(filtersState.page.containerList),
                onItemClick = onItemClick,
                onItemPlay = onItemClick,
                onSeeAll = {},
                onRetry = {}
            )
        } else {
            // The next-page lambdas read .value when called, so the view model receives the result
            // state current at that moment rather than the one from this composition.
            SearchResultPagedModuleView(
                Modifier.fillMaxSize().padding(padding),
                filtersState.query.text,
                movieResultViewState.value,
                showResultViewState.value,
                seriesResultViewState.value,
                { viewModel.loadNextMoviesPage(movieResultViewState.value) },
                { viewModel.loadNextShowsPage(showResultViewState.value) },
                { viewModel.loadNextSeriesPage(seriesResultViewState.value) },
                { viewModel.onAssetClicked(it) }
            )
        }
        // The dialog and the fullAsset effect are exclusive: while isError is true, no pending
        // asset is navigated to.
        if (filtersState.isError) {
            // Both dismiss paths set showSearch to false and call onSelectionHandled, so the
            // dialog hides even before the view model clears the error.
            if (showSearch.value) {
                AlertDialog(
                    onDismissRequest = {
                        showSearch.value = false
                        viewModel.onSelectionHandled()
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            showSearch.value = false
                            viewModel.onSelectionHandled()
                        }) {
                            // The platform's own OK and alert-title strings are used, so no app
                            // resources are needed for the dialog.
                            Text(text = getString(android.R.string.ok))
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                    title = { Text(text = getString(android.R.string.dialog_alert_title)) }
                )
            }
        } else {
            // Navigate to the asset picked in the view model, then clear the pick: once per pick,
            // not on every recomposition
            LaunchedEffect(filtersState.fullAsset) {
                showSearch.value = true
                // The effect runs for a null key too. In that case nothing is navigated, but
                // onSelectionHandled is still called.
                filtersState.fullAsset?.let { onItemClick(it) }
                viewModel.onSelectionHandled()
            }
        }
    }
}

/**
 * The selected tab and the indicator both follow pagerState.currentPage, so tabPositions must have
 * an entry for every page the pager can reach.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SearchTabRow(pagerState: PagerState, containers: List<Container>) {
    // The scope is tied to this composable, so a pending tab scroll is cancelled if the row leaves
    // composition.
    val scope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        backgroundColor = Color.Transparent,
        contentColor = LocalAppColors.current.onSurface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]))
        }
    ) {
        // Tab index equals page index. A click jumps straight to that page with scrollToPage,
        // without an animated scroll.
        containers.forEachIndexed { index, container ->
            Tab(selected = pagerState.currentPage == index, onClick = {
                scope.launch { pagerState.scrollToPage(index) }
            }, text = { Text(text = container.title) })
        }
    }
}

/**
 * The three pages are fixed in the order movies, series, TV shows. Page 0 maps to movies, page 1
 * to series, and any other page to shows, which is the same order ResultsScrollSync uses for its
 * indices 0, 1 and 2.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SearchResultPagedModuleView(
    modifier: Modifier,
    query: String,
    movieResultViewState: ContainerViewState,
    showResultViewState: ContainerViewState,
    seriesResultViewState: ContainerViewState,
    onMovieNextPage: () -> Unit,
    onShowNextPage: () -> Unit,
    onSeriesNextPage: () -> Unit,
    onItemClick: (Asset) -> Unit
) {
    // The titles are read before remember, and because remember has no keys, the tab list keeps
    // the titles from the first composition.
    val moviesTitle = getString(R.string.movies)
    val seriesTitle = getString(R.string.series)
    val tvShowsTitle = getString(R.string.tvShows)
    // Movies use a portrait grid and the other two a wide grid. Every template must be a Grid
    // because of the cast when the grid is drawn.
    val tabs = remember {
        listOf(
            Container(
                title = moviesTitle,
                template = Container.Template.Grid(Container.ItemType.Portrait)
            ),
            Container(
                title = seriesTitle,
                template = Container.Template.Grid(Container.ItemType.Wide)
            ),
            Container(
                title = tvShowsTitle,
                template = Container.Template.Grid(Container.ItemType.Wide)
            )
        )
    }
    // The pager starts on page 0, the movies tab.
    val pagerState = rememberPagerState(0)
    // This flag becomes true once the pager reports a scroll in progress, and nothing in this file
    // sets it back to false, so automatic tab selection stops after that point.
    val scrollSyncInProgress = remember { mutableStateOf(false) }
    Column(modifier) {
        SearchTabRow(pagerState, tabs)
        // Pages are keyed by tab title, so the titles must be distinct.
        HorizontalPager(
            tabs.size,
            Modifier.fillMaxSize(),
            pagerState,
            verticalAlignment = Alignment.Top,
            key = { tabs[it].title }
        ) { page ->
            val tracker = analyticsTracker()
            // Each branch starts its own analytics effect and returns the state and next-page
            // callback for that page.
            val (viewState, nextPageCallback) = when (page) {
                0 -> {
                    // Tracked once each time this page comes into view, not on every recomposition.
                    LaunchedEffect(page) { tracker.track(MoviesTabViewed) }
                    movieResultViewState to onMovieNextPage
                }
                // Index 1 is series, which matches the tab list rather than the parameter order,
                // where shows come before series.
                1 -> {
                    LaunchedEffect(page) { tracker.track(SeriesTabViewed) }
                    seriesResultViewState to onSeriesNextPage
                }
                else -> {
                    // Page 2, and any higher index, is treated as the TV shows tab.
                    LaunchedEffect(page) { tracker.track(ShowsTabViewed) }
                    showResultViewState to onShowNextPage
                }
            }
            Box(Modifier.fillMaxSize()) {
                // The message appears only after loading ends with no items. Loading with zero
                // items still shows the grid, with an empty list.
                if(!viewState.isLoading && viewState.items.isEmpty()) {
                    Text(
                        text = formatString(R.string.noResultsFound, query),
                        modifier = Modifier.align(Alignment.Center),
                        color = textColor(LocalAppColors.current.secondary),
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.body1
                    )
                } else {
                    // The grid calls nextPageCallback to request more items for this tab only.
                    GridSection(
                        items = viewState.items,
                        gridTemplate = tabs[page].template as Container.Template.Grid,
                        onClick = { onItemClick(it) },
                        loadNextPage = nextPageCallback
                    )
                }
            }
        }
        // This is keyed on isScrollInProgress, so it reruns on every start and end of a scroll.
        // Only the start changes the flag.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) {
                scrollSyncInProgress.value = true
            }
        }
        // The effect restarts whenever the flag or any of the three result states changes, which
        // cancels the previous collection and builds suppliers over the current values.
        LaunchedEffect(
            scrollSyncInProgress.value, movieResultViewState, seriesResultViewState, showResultViewState
        ) {
            // Example: movies empty, series with 3 items, shows with 5 gives page 1. With all
            // three empty, or with movies non-empty, the pager goes to page 0. Once the flag is
            // true, no scroll is made.
            val scrollSync = ResultsScrollSync(pagerState, scrollSyncInProgress)
            // combine emits only after all three flows have emitted. The empty collect() just
            // keeps it running until the effect is cancelled.
            combine(
                snapshotFlow(MovieResultSupplier(movieResultViewState)),
                snapshotFlow(SeriesResultSupplier(seriesResultViewState)),
                snapshotFlow(ShowResultSupplier(showResultViewState))
            ) { movieResult, seriesResult, showResult ->
                scrollSync(movieResult, seriesResult, showResult)
            }.collect()
        }
    }
}
