package tv.accedo.elevate.feature.cyneren

import analytics.EventBus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cyneren.GuideDataLoader
import cyneren.GuideStateLoader
import cyneren.CyneRenState
import usecase.ProgramGuideRepository
import app.usecase.ProgramsUseCase
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

internal class ProgramListViewModel(
    private val repository: ProgramGuideRepository,
    private val preferences: ProgramsUseCase,
) : ViewModel() {

    // UTC
    private val currentDate = LocalDateTime.ofInstant(Clock.systemUTC().instant(), ZoneId.of("UTC"))

    private val _guideState = MutableStateFlow(CyneRenState.INITIAL)

    private val _selectedChannelId = MutableStateFlow("")

    private val _selectedDate = MutableStateFlow(currentDate.toLocalDate())
    val guideFlow = _guideState.asStateFlow()

    // Guide range: start of the day two days back until the end of the day three days ahead
    private val windowStart = currentDate.minusDays(2).toLocalDate().atStartOfDay()
    /**
     * Both ends are fixed when the view model is created: at day D 10:00 UTC the window runs from
     * D-2 00:00 to D+3 23:59.
     */
    private val windowEnd = currentDate.plusDays(3).toLocalDate().atTime(23, 59)

    init {
        // The two loaders run as separate coroutines, so neither waits for the other.
        viewModelScope.launch(block = GuideStateLoader(this@ProgramListViewModel, null))
        viewModelScope.launch(block = GuideDataLoader(this@ProgramListViewModel, null))
    }

    fun onChannelClick(channelIndex: Int) {
        // channelIndex must be within the current channels list, or this throws.
        val c = _guideState.value.channels[channelIndex]
        _selectedChannelId.update { c.id }

        EventBus.getInstance().track {
            name = "action.click.channel"
            addProperty("channelName", c.title)
            addProperty("title", c.title)
        }
    }
}
