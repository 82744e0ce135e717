/*
 * Wraps a program click handler: each click is tracked under the tag EPG, then forwarded
 * unchanged.
 */
package cyneren

import analytics2.trackItemClick
import tv.accedo.elevate.domain.model.Program

class LogProgramClick(
    val onProgramClick: (Program) -> Unit
) : (Program) -> Unit {
    override fun invoke(program: Program) {
        val tag = "EPG"
        trackItemClick(tag, program)
        onProgramClick(program)
    }
}
