/*
 * Holds an immutable snapshot of the login screen state. The coroutines in this package replace it
 * through copy, so each update changes only the fields it names.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import country.CountryData
import tv.accedo.elevate.domain.model.account.Provider

data class LoginState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isPhoneNumberValidated: Boolean = false,
    val isError: Boolean = false,
    val isSsoLoginError: Boolean = false,
    val userPhoneNumberTextFieldValue: TextFieldValue = TextFieldValue(""),
    val countryCodeValue: String = "",
    val isValidUsername: Boolean? = null,
    val isValidPassword: Boolean? = null,
    val fullNumber: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val errorType: ErrorType = ErrorType.BACKEND_ERROR,
    val countryData: List<CountryData> = listOf(),
    val provider: Provider = Provider.UNKNOWN,
    val reauthenticatRequired: Boolean = false,
    val localeCode: String = "",
    val hideLoginButton: Boolean = false,
) {
    companion object {
        /**
         * A shared instance that holds every default value.
         */
        val EMPTY = LoginState()
    }
}
