package cyneren

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

suspend fun ProgramListViewModel.observeChannelSelection() {
    // Empty ids are skipped; a newer id cancels only the join, not the fetch launched in
    // viewModelScope.
    selectedChannelId.filter { it.isNotEmpty() }.collectLatest { channelId ->
        val start = windowStart.toEpochMillis()
        val end = windowEnd.toEpochMillis()
        viewModelScope.launch {
            fetchPrograms(channelId, start, end)
        }.join()
    }
}
