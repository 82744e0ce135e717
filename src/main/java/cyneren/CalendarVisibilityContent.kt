/*
 * Shows a DatePicker limited to the view model's EPG start and end days. A pick writes the date
 * into selectedDate and guideState. It also moves the selected program and scroll position to the
 * program covering the start of that day. The trailing lambda hides the calendar.
 */
package cyneren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@Composable
fun AnimatedVisibilityScope.CalendarVisibilityContent(
    viewModel: ProgramListViewModel,
    visibleState: MutableState<Boolean>,
    uiState: State<CyneRenState>
) {
    val selectedDate = uiState.value.selectedDate
    val minDate = viewModel.epgStartDay.toLocalDate()
    val maxDate = viewModel.epgEndDay.toLocalDate()

    DatePicker(
        selectedDate = selectedDate,
        minDate = minDate,
        maxDate = maxDate,
        onDateSelected = {
            viewModel.selectedDate.update { _ -> it }

            val selectedInstant = it.atStartOfDay().toEpochMillis()
            // Selects the program running at the start of the chosen day.
            viewModel.guideState.update { state ->
                val selectedIndex = state.programs
                    .indexOfFirst { program ->
                        selectedInstant >= program.startTime && selectedInstant < program.endTime
                    }

                // The interval is half-open, so a program ending exactly at midnight is skipped.
                // If none matches, both indices become -1.
                state.copy(
                    selectedDate = it,
                    selectedProgramIndex = selectedIndex,
                    scrollIndex = selectedIndex
                )
            }
        }) {
        // Last lambda argument to DatePicker; clearing visibleState hides the calendar.
        visibleState.value = false
    }
}
