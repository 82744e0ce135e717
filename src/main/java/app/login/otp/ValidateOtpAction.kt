/*
 * Checks the code against the repository. It sets loading first, then either sets the logged-in
 * flag or sets the error flag.
 */
package app.login.otp

import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ValidateOtpAction(
    private val viewModel: OtpValidationViewModel,
    private val code: String
) {

    suspend operator fun invoke() {
        // getAndUpdate returns the state from before loading was set. That state's code, the typed
        // digits, is passed as otp, and the constructor's code goes in separately.
        val previousState = viewModel.mutableUiState.getAndUpdate { it.copy(isLoading = true) }

        val result = viewModel.otpRepository.validateOtp(code = code, otp = previousState.code)
        if (result.isSuccess) {
            // Success leaves any existing error flag as it was. Only the failure branch touches
            // it.
            viewModel.mutableUiState.update { it.copy(isLoading = false, isLoggedIn = true) }
        } else {
            viewModel.mutableUiState.update { it.copy(isLoading = false, isError = true, isLoggedIn = false) }
        }
    }
}
