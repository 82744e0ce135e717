/*
 * Returns the program at a list index; out-of-range indexes throw.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramAtIndexLookup(private val list: List<Program>) : (Int) -> Program {
    override fun invoke(index: Int): Program {
        return list[index]
    }
}
