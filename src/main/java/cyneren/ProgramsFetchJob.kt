/*
 * Loads a channel's programs for a time window and finds the one airing at a reference moment. The
 * channel is marked selected and old programs are cleared first; each flow result then replaces
 * the list and indexes or sets the error flag.
 */
package cyneren

import java.time.ZoneOffset
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

suspend fun ProgramListViewModel.fetchPrograms(
    channelId: String,
    fromTime: Long,
    toTime: Long
) {
    val channelIndex = _guideState.value.channels.indexOfFirst { it.id == channelId }
    _guideState.update { currentChannelState ->
        currentChannelState.copy(
            selectedChannelIndex = channelIndex,
            programs = emptyList()
        )
    }

    preferences.programsFlow(channelId, fromTime, toTime)
        .collect { result ->
            result.onSuccess { programs ->
                val foundProgramIndex = programs.indexOfFirst { program ->
                    val isToday = selectedDate.value.dayOfYear == currentDate.dayOfYear
                    // Today uses the wall clock; another selected day uses its UTC midnight, so
                    // the match is whatever airs at 00:00 that day.
                    val currentTimestamp = if (isToday) {
                        System.currentTimeMillis()
                    } else {
                        selectedDate.value.atStartOfDay()
                            .toInstant(ZoneOffset.UTC).toEpochMilli()
                    }
                    // Start is inclusive and end exclusive, so a show ending at 20:00 is not
                    // picked at 20:00; no match gives -1.
                    currentTimestamp >= program.startTime &&
                    currentTimestamp < program.endTime
                }
                _guideState.update { programsState ->
                    programsState.copy(
                        isError = false,
                        programs = programs,
                        startingProgramIndex = foundProgramIndex,
                        scrollIndex = foundProgramIndex
                    )
                }
            }.onFailure {
                _guideState.update { errorState ->
                    errorState.copy(isError = true)
                }
            }
        }
}
