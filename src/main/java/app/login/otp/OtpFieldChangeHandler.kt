/*
 * Acts as a digit field's change callback. It forwards each new code to the caller and hides the
 * keyboard and clears focus once the field reports every digit filled. It then resets the error
 * flag in the view model's UI state.
 */
package app.login.otp

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpFieldChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: OtpValidationViewModel
) : (String, Boolean) -> Unit {

    override fun invoke(code: String, isFilled: Boolean) {
        onValueChange(code)
        if (isFilled) {
            // Hide the keyboard and release focus once every digit is entered
            keyboardController?.hide()
            focusManager.clearFocus(force = false)
        }
        // This runs on every edit, filled or not, so typing after a failed check removes the error
        // display at once.
        viewModel.mutableUiState.update { it.copy(isError = false) }
    }
}
