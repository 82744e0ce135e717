package app.settings.signin

/** What the settings screen is asked to do once: sign in again with Google or Facebook. */
sealed interface SettingsStateEffect {
    sealed interface UiEffect : SettingsStateEffect {
        data object GoogleLogin : UiEffect
        data object FacebookLogin : UiEffect
    }
}
