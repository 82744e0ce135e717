/*
 * Runs the one-time-code screen: the typed code lives in an OtpValidationState flow, and a
 * separate countdown ticks down once a second alongside a running flag. Checking the code and
 * resending it are handed to ValidateOtpAction and RequestNewCodeAction. Each is launched in
 * viewModelScope with this view model.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.login.otp.OtpValidationState
import app.login.otp.RequestNewCodeAction
import app.login.otp.ValidateOtpAction
import usecase.AccountRepository
import app.usecase.LoginUserImpl

class OtpValidationViewModel(
    val otpRepository: AccountRepository,
    val validationUseCase: LoginUserImpl,
) : ViewModel() {

    val mutableUiState = MutableStateFlow(OtpValidationState.EMPTY)
    val state = mutableUiState.asStateFlow()

    /**
     * Seconds left. Because it starts at 600, a first startTimer call counts down from 600, not
     * from its argument.
     */
    val mutableCountdown = MutableStateFlow(600)
    val countdown = mutableCountdown.asStateFlow()

    val mutableTimerRunning = MutableStateFlow(false)
    val timerRunning = mutableTimerRunning.asStateFlow()

    var timerJob: Job? = null

    fun startTimer(timer: Int) {
        // The countdown is reset only once it has run out: a countdown of 0 with a timer of 60
        // restarts at 60, while a countdown of 42 resumes from 42.
        if (mutableCountdown.value == 0) {
            mutableCountdown.value = timer
        }
        // Cancelling first means only one loop decrements the countdown at a time.
        timerJob?.cancel()
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            delay(100)
            while (isActive) {
                // At zero the loop ends its own job and clears the running flag.
                if (mutableCountdown.value <= 0) {
                    timerJob?.cancel()
                    mutableTimerRunning.value = false
                    return@launch
                }
                // It waits before each decrement and marks the timer running only after the first
                // tick. Starting from 3, the flag turns true at about 1.1 s and false again at
                // about 3.1 s.
                delay(1000)
                mutableCountdown.value--
                mutableTimerRunning.value = true
            }
        }
    }

    /** Keeps the digits typed so far. */
    fun updateOtpCode(code: String) {
        mutableUiState.update { it.copy(code = code) }
    }

    /** Checks the typed code for [fullNumber] and signs in when it is right. */
    fun requestOtp(fullNumber: String) {
        viewModelScope.launch { ValidateOtpAction(this@OtpValidationViewModel, fullNumber)() }
    }

    /** Sends a new code by SMS to the number. */
    fun submitLogin(phoneNumber: String, countryCode: String) {
        viewModelScope.launch { RequestNewCodeAction(this@OtpValidationViewModel, phoneNumber, countryCode)() }
    }
}
