package app.base

import config.AppConfig
import config.SetLanguageAction
import datastore.PreferencesEditTransform
import settings.DefaultSettingsRepository
import tv.accedo.elevate.app.ElevateViewModel

class ChangeLanguageCoroutine(
    private val model: ElevateViewModel,
    private val language: String
) {

    suspend fun changeLanguage() {
        // Throws ClassCastException unless both the repository and its config have these types.
        val config = (model.authRepository as DefaultSettingsRepository).appConfig as AppConfig
        val languageAction = SetLanguageAction(language, null)
        val languagePreference = PreferencesEditTransform(languageAction, null)
        // updateData suspends until the write completes, so the fetch below runs with the new
        // language stored.
        config.dataStore.updateData(languagePreference)
        
        model.fetchApplicationConfig()
    }
}
