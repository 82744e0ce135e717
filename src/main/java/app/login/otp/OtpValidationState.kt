/*
 * Holds the immutable UI state for code entry and login. Handlers change it through copy. EMPTY
 * holds the defaults: an empty code and text value, with every flag false.
 */
package app.login.otp

import androidx.compose.ui.text.input.TextFieldValue

data class OtpValidationState(
    val code: String = "",
    val isLoading: Boolean = false,
    val isPhoneValidated: Boolean = false,
    val isError: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userOTPTextFieldValue: TextFieldValue = TextFieldValue("")

) {
    companion object {
        val EMPTY = OtpValidationState()
    }
}
