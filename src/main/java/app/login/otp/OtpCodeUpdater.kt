/*
 * Callable object that passes each edited code string to the view model's updateOtpCode.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpCodeUpdater(private val viewModel: OtpValidationViewModel) : (String) -> Unit {

    override fun invoke(code: String) {
        viewModel.updateOtpCode(code)
    }

}
