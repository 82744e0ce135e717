/*
 * Callback that sets the held visibility state to true on every call.
 */
package cyneren

import androidx.compose.runtime.MutableState

class MarkTrueAction(
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
