/*
 * Re-authenticates with a social credential before deleting the account. It sets loading, then
 * attempts the login. On success it calls deleteAccount, and otherwise it clears loading and
 * raises the delete-account error flag.
 */
package app.settings.signin

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SocialSignInContinuation(
    private val viewModel: MoreSettingsViewModel,
    private val credential: AuthCredential
) {
    suspend fun invokeSuspend() {
        viewModel.mutableState.update { it.copy(isLoading = true) }
        val resultLogin = viewModel.accountInfo.loginWithSocialMedia(credential)
        if (resultLogin.isSuccess) {
            viewModel.deleteAccount()
        } else {
            viewModel.mutableState.update { it.copy(isLoading = false, isDeleteAccountError = true) }
        }
    }
}
