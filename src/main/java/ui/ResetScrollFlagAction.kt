/*
 * A callable action that clears the shared scroll flag by setting it to false.
 */
package ui

import androidx.compose.runtime.MutableState

class ResetScrollFlagAction(
    val scrollFlag: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        scrollFlag.value = false
    }
}
