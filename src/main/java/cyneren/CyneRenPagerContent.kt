/*
 * Builds the channel guide screen. It shows a date header and channel tab row, or a 70 dp
 * placeholder while channels load, then a horizontal pager with one page per channel and two
 * animated overlays for picking a date or a channel. The MutableState flags passed in are the
 * shared state: header callbacks set showDateSheet or showProgramSheet to true, and each overlay's
 * dismiss sets its flag back to false. Pager page changes and list scroll positions go to the view
 * model through snapshot flows, each sent with the channel list as it is at that moment. One
 * remembered list state is shared by every pager page.
 */
package cyneren

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import nk.ResponsiveDimens as Dimens
import app.theme.AppTheme as KDS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/**
 * Holds the screen's state objects and callbacks from construction. Calling the instance runs the
 * composable, so every recomposition reads the same MutableState and PagerState objects and no
 * state is remembered per call.
 */
@OptIn(ExperimentalPagerApi::class)
class CyneRenPagerContent(
    private val showChannels: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val channelsState: State<CyneRenState>,
    private val showDateSheet: MutableState<Boolean>,
    private val showProgramSheet: MutableState<Boolean>,
    private val onMediaClick: (Media) -> Unit,
    private val tabIndex: Int,
    private val onProgramClick: (Program) -> Unit,
    private val viewModel: ProgramListViewModel,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.statusBarsPadding()
        ) {
            // Reading channelsState.value here makes this composable recompose when loading ends
            // or the channels change. While loading, an empty 70 dp box takes the place of both
            // the header and the tab row.
            if (channelsState.value.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(KDS.colors.background)
                )
            } else {
                Column {
                    // The callbacks are positional: the first opens the date overlay and the
                    // second opens the channel overlay. Both only flip shared flags, which the
                    // AnimatedVisibility blocks below observe.
                    DateHeader(
                        channelsState.value.selectedDate,
                        { showDateSheet.value = true },
                        { showProgramSheet.value = true },
                    )
                    // The tab row callback plays the selected channel's program airing now. With
                    // none airing it does nothing.
                    ChannelPager(
                        pagerState,
                        channelsState.value.channels,
                        Modifier
                            .fillMaxWidth()
                            .height(Dimens.tabRowHeight.dp),
                        CurrentProgramClick(channelsState, onMediaClick),
                    )
                }
            }

            // Remembered outside the pager and passed to every page's WeekDaySheet. Whatever
            // scroll position it records is what the collector below reports to the view model.
            val listState = rememberLazyListState()

            // Runs each time showChannels changes, but only acts when it becomes true. It scrolls
            // to the page being scrolled to, which settles any partial page offset (the current
            // page would undo the first tab or channel pick, whose scroll turns showChannels on).
            LaunchedEffect(showChannels.value) {
                if (showChannels.value) {
                    pagerState.scrollToPage(pagerState.targetPage)
                }
            }

            // The page count follows the channel list, so page indices line up one-to-one with
            // channel indices. With zero channels the pager has no pages.
            HorizontalPager(
                count = channelsState.value.channels.size,
                modifier = Modifier
                    .fillMaxSize()
                    .background(KDS.colors.background),
                state = pagerState,
                verticalAlignment = Alignment.Top,
            ) { page ->
                WeekDaySheet(
                    page = page,
                    listState = listState,
                    onProgramClick = onProgramClick,
                    tabIndex = tabIndex,
                    channelsState = channelsState,
                )
            }

            // Keyed on pagerState, so the collector starts once and restarts only if a different
            // state object arrives. snapshotFlow emits the current page at once and then on each
            // distinct change, so the view model also sees the starting page. Channels are read at
            // emission time, not captured when the effect starts.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    viewModel.onPageChanged(page, channelsState.value.channels)
                }
            }

            // Works like the page collector. The first visible item index is sent on start and on
            // each change, paired with the current channel list.
            LaunchedEffect(listState) {
                snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                    viewModel.onListScrolled(index, channelsState.value.channels)
                }
            }

            // The top-level overload is used; ColumnScope's would take a different default transition.
            androidx.compose.animation.AnimatedVisibility(
                visible = showDateSheet.value,
                enter = slideInVertically() +
                    expandVertically(expandFrom = Alignment.Bottom) +
                    fadeIn(initialAlpha = 0.3f),
                exit = slideOutVertically() + shrinkVertically() + fadeOut(),
            ) {
                // Bounds come from the view model. DatePicker calls onDismiss right after
                // onDateSelected, so a pick updates the view model and then clears showDateSheet.
                DatePicker(
                    selectedDate = channelsState.value.selectedDate,
                    minDate = viewModel.minDate,
                    maxDate = viewModel.maxDate,
                    onDateSelected = { viewModel.onDateSelected(it) },
                    onDismiss = { showDateSheet.value = false },
                )
            }

            // Uses the same transitions as the date overlay. Each overlay reads its own flag, so
            // nothing here stops both from showing at once.
            androidx.compose.animation.AnimatedVisibility(
                visible = showProgramSheet.value,
                enter = slideInVertically() +
                    expandVertically(expandFrom = Alignment.Bottom) +
                    fadeIn(initialAlpha = 0.3f),
                exit = slideOutVertically() + shrinkVertically() + fadeOut(),
            ) {
                // start_width is passed as the selected index as it stands. A selection launches
                // the animated scroll in the supplied scope, because this callback is not a
                // coroutine. The resulting page change then reaches the view model through the
                // currentPage collector above.
                ChannelPanel(
                    selectedIndex = channelsState.value.start_width,
                    channels = channelsState.value.channels,
                    onDismiss = {
                        showProgramSheet.value = false
                    },
                    onSelectedChannel = { index ->
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                )
            }
        }
    }
}
