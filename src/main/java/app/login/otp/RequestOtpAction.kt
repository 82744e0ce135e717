/*
 * Callable object that asks the view model to request an OTP for the stored full number.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class RequestOtpAction(
    private val viewModel: OtpValidationViewModel,
    private val fullNumber: String
) : () -> Unit {
    override fun invoke() {
        viewModel.requestOtp(fullNumber)
    }
}
