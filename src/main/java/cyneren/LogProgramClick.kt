package cyneren

import kotlin.jvm.internal.j_2
import tv.accedo.elevate.domain.model.Program

class LogProgramClick(
    val onProgramClick: (Program) -> Unit
) : (Program) -> Unit {
    override fun invoke(program: Program) {
        val tag = "EPG"
        j_2.G(tag, program)
        // Forwards the same program unchanged after the tagged call.
        onProgramClick(program)
    }
}
