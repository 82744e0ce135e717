package cyneren

import java.time.Clock
import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * The TV guide: its channels and the selected channel's programs, the day picked and the day in
 * view, and where the program list should scroll ([scrollIndex]: the program airing now, or at
 * the start of the picked day; -1 or null: none). Index fields use -1 for none.
 */
data class CyneRenState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val channels: List<Channel> = emptyList(),
    val selectedChannelIndex: Int = -1,
    val scrollingDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val selectedDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val programs: List<Program> = emptyList(),
    val startingProgramIndex: Int = -1,
    val selectedProgramIndex: Int = -1,
    val scrollIndex: Int? = null,
) {
    /** The channel sheet opens at the selected channel. */
    val start_width: Int get() = selectedChannelIndex

    companion object {
        val INITIAL = CyneRenState()
    }
}
