/*
 * Watches the list's first visible index and copies the UTC start date of the program there into
 * both selectedDate and guideState.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@Composable
fun DateSyncEffect(
    listState: LazyListState,
    uiState: State<CyneRenState>,
    viewModel: ProgramListViewModel
) {
    // Keyed on Unit, collection starts once, while uiState is reread on each emission.
    LaunchedEffect(Unit) {
        // Keeps the selected date in step with the first visible program.
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            val items = uiState.value.programs
            // An index beyond the list, such as 0 on an empty list, is ignored.
            items.getOrNull(index)?.let { item ->
                val visibleInstant = Instant.ofEpochMilli(item.startTime)
                // The date comes from UTC, so a 23:30 UTC start counts as that UTC day whatever
                // the device zone.
                val itemDate = visibleInstant
                    .atZone(ZoneOffset.UTC)
                    .toLocalDate()
                // Scrolling within one day writes nothing.
                if (uiState.value.selectedDate != itemDate) {
                    viewModel.selectedDate.update { itemDate }
                    viewModel.guideState.update { it.copy(selectedDate = itemDate) }
                }
            }
        }
    }
}
