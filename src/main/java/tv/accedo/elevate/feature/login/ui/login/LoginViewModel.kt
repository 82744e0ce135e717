package tv.accedo.elevate.feature.login.ui.login

import app.content.AppConfigSource
import androidx.compose.ui.text.input.TextFieldValue
import app.login.CountryDataCollector
import app.login.PhoneLoginCoroutine
import app.login.SocialSignInCoroutine
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collections.persistent.ContainerHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.login.LoginState
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl

/**
 * Holds the login screen state. The locale code comes from the account repository and the loading
 * flag is set by the caller.
 */
class LoginViewModel(
    val authRepository: LoginUserImpl,
    val loginUseCase: LoginUserSocialMediaImpl,
    val preferences: ContainerHolder,
    accountRepositoryImpl: AppConfigSource,
) : ViewModel() {
    val mutableUiState = MutableStateFlow(LoginState.EMPTY)
    val uiState = mutableUiState.asStateFlow()

    init {
        // Empty codes are skipped, so the state keeps the last non-empty locale code instead of
        // being blanked.
        accountRepositoryImpl.localeCodeFlow
            .filter { it.isNotEmpty() }
            .onEach {
                mutableUiState.update { currentState -> currentState.copy(localeCode = it) }
                CountryDataCollector(it, this)
            }.launchIn(viewModelScope)
        // The country list is filled at once, in the names of the default locale, until a locale
        // code arrives.
        viewModelScope.launch { CountryDataCollector(mutableUiState.value.localeCode, this@LoginViewModel) }
    }

    /**
     * Changes only isLoading. The locale code and other fields are kept by copy.
     */
    fun setLoading(isLoading: Boolean) {
        mutableUiState.update { currentState ->
            currentState.copy(isLoading = isLoading)
        }
    }

    /** Sends a sign-in code by SMS to the typed number. */
    fun login() {
        viewModelScope.launch { PhoneLoginCoroutine(this@LoginViewModel) }
    }

    /** Signs in with a Google or Facebook credential. */
    fun onSocialMediaSignIn(credential: AuthCredential) {
        viewModelScope.launch { SocialSignInCoroutine(this@LoginViewModel, credential) }
    }

    /** Sets the social sign-in error; clearing it closes the error dialog, phone errors too. */
    fun updateIsSsoLoginErrorState(isSsoLoginError: Boolean) {
        mutableUiState.update { it.copy(isSsoLoginError = isSsoLoginError, isError = isSsoLoginError && it.isError) }
    }

    fun onUsernameTextChange(value: TextFieldValue) {
        mutableUiState.update { it.copy(userPhoneNumberTextFieldValue = value) }
    }

    fun onCountryCodeChange(countryCode: String) {
        mutableUiState.update { it.copy(countryCodeValue = countryCode) }
    }

    /** Once the code is sent, hands the numbers to [onSubmit] (the code screen) one time. */
    fun LoginState.handlePhoneValidation(onSubmit: (String, String, String) -> Unit) {
        if (isPhoneNumberValidated) {
            mutableUiState.update { it.copy(isPhoneNumberValidated = false) }
            onSubmit(fullNumber, phoneNumber, countryCode)
        }
    }
}
