package signin

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.settings.signin.SettingsStateEffect
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.account.Provider

/**
 * Deleting the account needs a recent sign-in: asks the screen to sign in again with the
 * provider the user signed in with (Google or Facebook); any other account gets the deletion
 * error.
 */
class RecentLoginRequiredHandler(private val viewModel: MoreSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val providers = FirebaseAuth.getInstance().currentUser?.providerData.orEmpty()
            .map { Provider.getProvider(it.providerId) }
        val effect = when {
            Provider.GOOGLE in providers -> SettingsStateEffect.UiEffect.GoogleLogin
            Provider.FACEBOOK in providers -> SettingsStateEffect.UiEffect.FacebookLogin
            else -> null
        }
        viewModel.mutableState.update {
            if (effect != null) it.copy(isLoading = false, uiEffect = effect)
            else it.copy(isLoading = false, isDeleteAccountError = true)
        }
    }
}
