package tv.accedo.elevate.feature.login.ui.login

import app.content.AccountRepositoryImpl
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
    private val authRepository: LoginUserImpl,
    private val loginUseCase: LoginUserSocialMediaImpl,
    private val preferences: ContainerHolder,
    accountRepositoryImpl: AccountRepositoryImpl,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(LoginState.EMPTY)
    val uiState = mutableUiState.asStateFlow()

    init {
        // Empty codes are skipped, so the state keeps the last non-empty locale code instead of
        // being blanked.
        accountRepositoryImpl.localeCodeFlow
            .filter { it.isNotEmpty() }
            .onEach {
                mutableUiState.update { currentState -> currentState.copy(localeCode = it) }
            }.launchIn(viewModelScope)
    }

    /**
     * Changes only isLoading. The locale code and other fields are kept by copy.
     */
    fun setLoading(isLoading: Boolean) {
        mutableUiState.update { currentState ->
            currentState.copy(isLoading = isLoading)
        }
    }
}
