/*
 * Maps a list index to a key by passing the index and its program to the transform.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class IndexedProgramKeyMapper(
    private val list: List<Program>,
    private val transform: (index: Int, Program) -> String
) : (Int) -> String {
    override fun invoke(index: Int): String {
        val program = list[index]
        return transform(index, program)
    }
}
