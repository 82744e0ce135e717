package app.content

import config.AppConfig
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/** The user's preferences as the screens read them. */
class DeviceContentSource(val appConfig: AppConfig) {
    val preferencesFlow: Flow<ApplicationPreferences> = appConfig.preferences
}
