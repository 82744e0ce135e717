/*
 * Builds a callback that hides the calendar by setting visibleState false.
 */
package cyneren

import androidx.compose.runtime.MutableState

fun CloseCalendarAction(visibleState: MutableState<Boolean>): () -> Unit {
    return {
        visibleState.value = false
    }
}
