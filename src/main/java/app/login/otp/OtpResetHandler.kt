/*
 * Restarts the view model's countdown by cancelling any running timer job, zeroing the count,
 * marking the timer running and calling startTimer(600), then runs onTimeout.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpResetHandler(
    private val viewModel: OtpValidationViewModel,
    private val onTimeout: () -> Unit
) : (Int) -> Unit {

    override fun invoke(count: Int) {
        viewModel.timerJob?.cancel()
        viewModel.mutableCountdown.value = 0
        viewModel.mutableTimerRunning.value = true
        viewModel.startTimer(600)
        onTimeout()
    }
}
