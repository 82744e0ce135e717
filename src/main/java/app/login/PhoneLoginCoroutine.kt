/*
 * Runs the phone-number login. It marks the state as loading, sends the typed number and the
 * selected country code to the repository, then stores either the validated number or a classified
 * error.
 */
package app.login

import app.usecase.LoginUserImpl
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun PhoneLoginCoroutine(
    viewModel: LoginViewModel
) {
    // getAndUpdate returns the state from before loading was set, so the number and country code
    // below come from one consistent snapshot.
    val currentState = viewModel.mutableUiState.getAndUpdate { it.copy(isLoading = true) }

    val phoneNumber = currentState.userPhoneNumberTextFieldValue.text
    // authRepository must be a LoginUserImpl, or this cast throws ClassCastException.
    val result = (viewModel.authRepository as LoginUserImpl).loginUser(phoneNumber, currentState.countryCodeValue)

    val error = result.exceptionOrNull()
    if (error == null) {
        // The returned response's "to" field becomes fullNumber, while phoneNumber and countryCode
        // keep the user's own input.
        val response = result.getOrThrow()
        viewModel.mutableUiState.update {
            it.copy(
                isLoading = false,
                isPhoneNumberValidated = true,
                fullNumber = response.to,
                phoneNumber = currentState.userPhoneNumberTextFieldValue.text,
                countryCode = currentState.countryCodeValue,
                provider = Provider.CUSTOM
            )
        }
    } else {
        viewModel.mutableUiState.update {
            // Status codes are matched as substrings of the message, in this order. A message such
            // as "HTTP 429 / 400" gives TOO_MANY_REQUESTS, and a null message falls through to
            // BACKEND_ERROR.
            val errorCode = when {
                error.message?.contains("429") == true -> ErrorType.TOO_MANY_REQUESTS
                error.message?.contains("400") == true -> ErrorType.BAD_REQUEST
                else -> ErrorType.BACKEND_ERROR
            }
            it.copy(
                isLoading = false,
                isPhoneNumberValidated = false,
                isError = true,
                errorType = errorCode
            )
        }
    }
}
