/*
 * Drives the account settings screen: deleting the account, signing out and signing in again.
 * Every outcome is published through one SignInUiState flow. Each action sets isLoading, runs its
 * use case in viewModelScope, then records the outcome as a flag. If deletion fails because a
 * recent login is required, control passes to RecentLoginRequiredHandler. signInWithCredential
 * later resumes through SocialSignInContinuation.
 */
package tv.accedo.elevate.app.ui.more

import analytics2.Analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException

import app.domain.DeleteUserAccount
import app.domain.LoginUserSocialMedia
import app.domain.LogoutUser
import app.domain.Settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.settings.signin.SocialSignInContinuation
import com.google.firebase.auth.AuthCredential

import signin.RecentLoginRequiredHandler
import signin.SignInUiState

import app.usecase.AssetHolder
import app.usecase.DeleteUserAccountImpl
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.LogoutUserImpl
import usecase.SettingsImpl

class MoreSettingsViewModel(
    private val session: AssetHolder,
    settings: SettingsImpl,
    accountInfo: LoginUserSocialMediaImpl,
    preferences: LogoutUserImpl,
    accountService: DeleteUserAccountImpl,
) : ViewModel() {
    /**
     * The concrete implementations are stored behind their interface types.
     */
    private val settings: Settings = settings
    val accountInfo: LoginUserSocialMedia = accountInfo
    private val preferences: LogoutUser = preferences
    private val accountService: DeleteUserAccount = accountService
    /**
     * This flow is public and mutable, while uiState is the read-only view of it.
     */
    val mutableState = MutableStateFlow(SignInUiState())
    val uiState: StateFlow<SignInUiState> = mutableState.asStateFlow()

    fun deleteAccount() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            // The call returns a Result, and a failure is mapped to a state flag by its exception
            // type.
            val result = accountService.deleteAccount()
            result.exceptionOrNull()?.let { throwable ->
                when (throwable) {
                    is FirebaseAuthRecentLoginRequiredException -> {
                        // This branch leaves isLoading true. The launched handler receives the
                        // view model itself.
                        viewModelScope.launch(
                            block = RecentLoginRequiredHandler(this@MoreSettingsViewModel),
                        )
                    }

                    is FirebaseAuthInvalidUserException -> {
                        mutableState.update { it.copy(isLoading = false, isAccountNoLongerValid = true) }
                    }

                    else -> {
                        mutableState.update { it.copy(isLoading = false, isDeleteAccountError = true) }
                    }
                }
            } ?: run {
                // A null exception means success, so the deletion is tracked before the state is
                // flagged.
                Analytics.get().track {
                    name = "action.delete.user"
                }
                mutableState.update { it.copy(isLoading = false, isAccountDeleted = true) }
            }
        }
    }

    /** Signs out; the screen leaves once the account state says signed out. */
    fun signOut() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val result = preferences.logoutUser()
            // isLoggedOut mirrors success. A failure only clears loading and sets no error flag.
            mutableState.update { it.copy(isLoading = false, isLoggedOut = result.isSuccess) }
        }
    }

    /** Signs in again with [credential] (after a recent-login request), then deletes the account. */
    fun signInWithCredential(credential: AuthCredential) {
        // Runs synchronously, so any pending uiEffect is cleared before the continuation is
        // launched.
        mutableState.update { it.copy(uiEffect = null) }
        viewModelScope.launch { SocialSignInContinuation(this@MoreSettingsViewModel, credential).invokeSuspend() }
    }
}
