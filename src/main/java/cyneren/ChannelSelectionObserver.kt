package cyneren

import androidx.dynamicanimation.animation.f_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

suspend fun ProgramListViewModel.observeChannelSelection() {
    // Empty ids are skipped; a newer id cancels only the join, not the fetch launched in
    // viewModelScope.
    selectedChannelId.filter { it.isNotEmpty() }.collectLatest { channelId ->
        val start = f_2.L0(windowStart)
        val end = f_2.L0(windowEnd)
        viewModelScope.launch {
            fetchPrograms(channelId, start, end)
        }.join()
    }
}
