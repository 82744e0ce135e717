package cyneren

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

suspend fun ProgramListViewModel.observeChannelSelection() {
    // Empty ids are skipped; a newer id cancels the join and the fetch launched in
    // viewModelScope.
    selectedChannelId.filter { it.isNotEmpty() }.collectLatest { channelId ->
        val start = windowStart.toEpochMillis()
        val end = windowEnd.toEpochMillis()
        val job = viewModelScope.launch {
            fetchPrograms(channelId, start, end)
        }
        try {
            job.join()
        } finally {
            job.cancel()
        }
    }
}
