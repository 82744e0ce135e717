package signin

import app.settings.signin.SettingsStateEffect

/**
 * The settings screen's account work: loading, signed out, and the results of deleting the
 * account; [uiEffect] asks the screen to sign in again with Google or Facebook.
 */
data class SignInUiState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val isAccountNotExists: Boolean = false,
    val isAccountNoLongerValid: Boolean = false,
    val isDeleteAccountError: Boolean = false,
    val isAccountDeleted: Boolean = false,
    val uiEffect: SettingsStateEffect.UiEffect? = null,
)
