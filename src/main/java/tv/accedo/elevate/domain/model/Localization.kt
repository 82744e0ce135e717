/*
 * Couples a layout direction with a map from keys to strings, serializable with kotlinx. Equality
 * and hash compare both, and the map is compared by content.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

@Serializable
class Localization(
    val layoutDirection: Directionality,
    val strings: Map<String, String>,
) {
    
    companion object {
        /**
         * A shared fallback: left-to-right, with no strings.
         */
        val EMPTY = Localization(
            Directionality.LTR,
            emptyMap(),
        )
    }

    override fun equals(other: Any?): Boolean {
        other as? Localization ?: return false
        if (layoutDirection != other.layoutDirection) return false
        if (strings != other.strings) return false
        return true
    }

    override fun hashCode(): Int {
        var result = layoutDirection.hashCode()
        result = 31 * result + strings.hashCode()
        return result
    }

    override fun toString(): String = "Localization(layoutDirection=$layoutDirection, strings=$strings)"
}
