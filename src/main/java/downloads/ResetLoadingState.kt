/*
 * No-argument action that sets the given visibility flag to false.
 */
package downloads

import androidx.compose.runtime.MutableState

internal class ResetLoadingState(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
