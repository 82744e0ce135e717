/*
 * Signs in with a Firebase credential from a social provider and sets loading around the call.
 * Afterwards it records either the logged-in provider or the SSO error flag.
 */
package app.login

import app.usecase.LoginUserSocialMediaImpl
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

suspend fun SocialSignInCoroutine(viewModel: LoginViewModel, credential: AuthCredential) {
    viewModel.mutableUiState.update { it.copy(isLoading = true) }

    // loginUseCase must be a LoginUserSocialMediaImpl, or this cast throws ClassCastException.
    val result = (viewModel.loginUseCase as LoginUserSocialMediaImpl).loginWithSocialMedia(credential)
    val error = result.exceptionOrNull()
    if (error == null) {
        viewModel.mutableUiState.update {
            it.copy(
                isLoading = false,
                isLoggedIn = true,
                provider = Provider.getProvider(credential.provider)
            )
        }
    } else {
        // On failure, isLoggedIn and provider keep their previous values.
        viewModel.mutableUiState.update { it.copy(isLoading = false, isSsoLoginError = true) }
    }
}
