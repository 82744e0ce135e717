/*
 * Builds keys joining channel id, program id and index with '+', e.g. "c1+p7+3".
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramKeyFactory : (Int, Program) -> String {
    override fun invoke(index: Int, program: Program): String {
        return "${program.channelId}+${program.id}+$index"
    }
}
