package app.localization

import kotlin.text.MatchResult

/**
 * Returns the full matched text, braces included for placeholders.
 */
object ValueExtractor : (MatchResult) -> String {
    override fun invoke(p1: MatchResult): String {
        return p1.value
    }
}
