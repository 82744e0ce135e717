/*
 * Asks the validation use case to log in again with the stored phone number and country code.
 * Loading shows while the call runs. Success marks the phone as validated and clears the error,
 * and failure sets the error instead.
 */
package app.login.otp

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class RequestNewCodeAction(
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String
) {

    suspend operator fun invoke() {
        viewModel.mutableUiState.update { it.copy(isLoading = true) }

        val result = viewModel.validationUseCase.loginUser(phoneNumber, countryCode)

        if (result.isSuccess) {
            viewModel.mutableUiState.update { it.copy(isLoading = false, isPhoneValidated = true, isError = false) }
        } else {
            viewModel.mutableUiState.update { it.copy(isLoading = false, isPhoneValidated = false, isError = true) }
        }
    }
}
