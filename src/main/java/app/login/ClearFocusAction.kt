/*
 * Clears focus without forcing it, then runs the supplied callback.
 */
package app.login

import androidx.compose.ui.focus.FocusManager

class ClearFocusAction(
    private val focusManager: FocusManager,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        onDone()
    }

}
