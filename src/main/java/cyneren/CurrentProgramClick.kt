/*
 * Click handler that finds the program airing now and passes it to onProgramClick as a Media.
 * State is read through stateHolder at click time, so the latest program list is used; if no
 * program covers now, the click does nothing.
 */
package cyneren

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.createMedia

class CurrentProgramClick(
    val stateHolder: State<CyneRenState>,
    val onProgramClick: (Media) -> Unit
) : () -> Unit {
    override fun invoke() {
        val programs: List<Program> = stateHolder.value.programs
        val now = System.currentTimeMillis()
        // First program that is airing at the current time
        var current: Program? = null
        for (program in programs) {
            val start = program.startTime
            val end = program.endTime
            // Start is inclusive and end exclusive: a program ending exactly now is skipped.
            if (now < end && start <= now) {
                current = program
                break
            }
        }
        if (current != null) {
            val media = createMedia(current)
            onProgramClick(media)
        }
    }
}
