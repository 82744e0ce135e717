package app.localization

import kotlin.text.MatchResult

/**
 * Maps a MatchResult to its whole matched text, such as "{{id}}".
 */
object ValueSelector : (MatchResult) -> String {
    override fun invoke(p1: MatchResult): String {
        return p1.value
    }
}
