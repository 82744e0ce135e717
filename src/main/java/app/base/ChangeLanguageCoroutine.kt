package app.base

import config.AppConfig
import app.content.DeviceContentSource as DefaultSettingsRepository
import tv.accedo.elevate.app.ElevateViewModel

class ChangeLanguageCoroutine(
    private val model: ElevateViewModel,
    private val language: String
) {

    suspend fun changeLanguage() {
        // Throws ClassCastException unless both the repository and its config have these types.
        val config = (model.authRepository as DefaultSettingsRepository).appConfig as AppConfig
        // saveLanguage suspends until the write completes, so the fetch below runs with the new
        // language stored.
        config.saveLanguage(language)
        
        model.fetchApplicationConfig()
    }
}
