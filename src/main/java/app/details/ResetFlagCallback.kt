/*
 * Makes a callback that sets the given boolean state back to false.
 */
package app.details

import androidx.compose.runtime.MutableState

internal fun ResetFlagCallback(state: MutableState<Boolean>): () -> Unit = {
    state.value = false
}
