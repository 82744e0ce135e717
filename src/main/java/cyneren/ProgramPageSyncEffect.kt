/*
 * Forwards each pager page to onChannelClick, using the page index as the channel index.
 */
package cyneren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@Composable
fun ProgramPageSyncEffect(
    pagerState: PagerState,
    viewModel: ProgramListViewModel,
    uiState: State<CyneRenState>
) {
    // Runs once; snapshotFlow also emits the starting page, so it is forwarded too.
    LaunchedEffect(Unit) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val channelCount = uiState.value.channels.size
            // With no channels loaded, page changes are dropped.
            if (channelCount > 0) {
                viewModel.onChannelClick(page)
            }
        }
    }
}
