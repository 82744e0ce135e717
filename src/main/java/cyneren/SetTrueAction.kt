/*
 * Callback that sets the held visibility flag to true each time it runs.
 */
package cyneren

import androidx.compose.runtime.MutableState

class SetTrueAction(
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
