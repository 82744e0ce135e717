package tv.accedo.elevate.feature.cyneren

import analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cyneren.loadChannels
import cyneren.observeChannelSelection
import cyneren.toEpochMillis
import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import cyneren.CyneRenState
import usecase.ProgramGuideRepository
import app.usecase.ProgramsUseCase
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

class ProgramListViewModel(
    val repository: ProgramGuideRepository,
    val preferences: ProgramsUseCase,
) : ViewModel() {

    // UTC
    val currentDate = LocalDateTime.ofInstant(Clock.systemUTC().instant(), ZoneId.of("UTC"))

    val _guideState = MutableStateFlow(CyneRenState.INITIAL)
    val guideState get() = _guideState

    val selectedChannelId = MutableStateFlow("")

    val selectedDate = MutableStateFlow(currentDate.toLocalDate())
    val uiState = _guideState.asStateFlow()

    // Guide range: start of the day two days back until the end of the day three days ahead
    val windowStart = currentDate.minusDays(2).toLocalDate().atStartOfDay()
    /**
     * Both ends are fixed when the view model is created: at day D 10:00 UTC the window runs from
     * D-2 00:00 to D+3 23:59.
     */
    val windowEnd = currentDate.plusDays(3).toLocalDate().atTime(23, 59)

    init {
        // The two loaders run as separate coroutines, so neither waits for the other.
        viewModelScope.launch { loadChannels() }
        viewModelScope.launch { observeChannelSelection() }
    }

    fun onChannelClick(channelIndex: Int) {
        // channelIndex must be within the current channels list, or this throws.
        val c = _guideState.value.channels[channelIndex]
        selectedChannelId.update { c.id }

        Analytics.get().track {
            name = "action.click.channel"
            addProperty("channelName", c.title)
            addProperty("title", c.title)
        }
    }

    val epgStartDay get() = windowStart
    val epgEndDay get() = windowEnd
    val minDate: LocalDate get() = windowStart.toLocalDate()
    val maxDate: LocalDate get() = windowEnd.toLocalDate()

    /** Picks a day: the program list scrolls to the program airing at its start (UTC). */
    fun onDateSelected(date: LocalDate) {
        selectedDate.update { date }
        val dayStart = date.atStartOfDay().toEpochMillis()
        _guideState.update { state ->
            // Half-open: a program ending exactly at midnight is not chosen; -1 if none matches.
            val index = state.programs.indexOfFirst { dayStart >= it.startTime && dayStart < it.endTime }
            state.copy(selectedDate = date, selectedProgramIndex = index, scrollIndex = index)
        }
    }

    /** The pager shows [page]: selects that channel. */
    fun onPageChanged(page: Int, channels: List<Channel>) {
        if (page in channels.indices && page != _guideState.value.selectedChannelIndex) onChannelClick(page)
    }

    /** The program list's first visible item is [index]: the header shows that program's day. */
    fun onListScrolled(index: Int, channels: List<Channel>) {
        val program = _guideState.value.programs.getOrNull(index) ?: return
        val day = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(program.startTime), ZoneId.of("UTC")).toLocalDate()
        _guideState.update { it.copy(scrollingDate = day) }
    }
}
