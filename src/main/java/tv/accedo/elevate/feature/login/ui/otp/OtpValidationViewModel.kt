package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.login.otp.OtpValidationState
import usecase.AccountRepository
import app.usecase.LoginUserImpl

class OtpValidationViewModel(
    private val otpRepository: AccountRepository,
    private val validationUseCase: LoginUserImpl,
) : ViewModel() {

    private val _uiState = MutableStateFlow(OtpValidationState.EMPTY)
    val uiState = _uiState.asStateFlow()

    /**
     * Starts at 600, so the first startTimer call ignores its argument. The countdown resumes from
     * 600 unless it has already reached 0.
     */
    private val _countdown = MutableStateFlow(600)
    val countdown = _countdown.asStateFlow()

    private val _timerRunning = MutableStateFlow(false)
    val timerRunning = _timerRunning.asStateFlow()

    private var timerJob: Job? = null

    /**
     * The timer argument is used only when the countdown is at 0. Otherwise the count continues
     * from its current value.
     */
    fun startTimer(timer: Int) {
        if (_countdown.value == 0) {
            _countdown.value = timer
        }
        // Cancels any earlier loop so only one job decrements the countdown.
        timerJob?.cancel()
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            delay(100)
            while (isActive) {
                if (_countdown.value <= 0) {
                    timerJob?.cancel()
                    _timerRunning.value = false
                    return@launch
                }
                // Each tick waits 1000 ms before decrementing. From 600 this reaches 0 after about
                // 600 s. timerRunning becomes true after the first decrement and false once 0 is
                // seen.
                delay(1000)
                _countdown.value--
                _timerRunning.value = true
            }
        }
    }
}
