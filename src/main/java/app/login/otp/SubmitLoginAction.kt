/*
 * Callable object that, when invoked, submits login to the view model with the phone number and
 * country code it was built with.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class SubmitLoginAction(
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String
) : () -> Unit {

    override fun invoke() {
        viewModel.submitLogin(phoneNumber, countryCode)
    }

}
