/*
 * Immutable guide screen snapshot, changed only by making copies.
 */
package cyneren

import java.time.Clock
import java.time.LocalDate
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

data class ProgramListViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val channels: List<Channel> = emptyList(),
    val selectedChannelIndex: Int = -1,
    val scrollingDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val programs: List<Program> = emptyList(),
    val startingProgramIndex: Int = -1
){
    companion object{
        /**
         * Built once, so its scrollingDate is the UTC date of first access.
         */
        val DEFAULT = ProgramListViewState()
    }
}
