/*
 * Click handler object that clears focus without forcing it, then runs the validation callback.
 */
package app.login.otp

import androidx.compose.ui.focus.FocusManager

class DismissAction(private val focusManager: FocusManager, private val onOtpCodeValidate: () -> Unit) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus(false)
        onOtpCodeValidate()
    }

}
