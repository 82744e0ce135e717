package app.content

import config.AppConfig
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.ApplicationPreferences

/** The user's preferences as the screens read them. */
class DeviceContentSource(val appConfig: AppConfig) {
    val preferencesFlow: Flow<ApplicationPreferences> = appConfig.preferences

    /** Whether downloads wait for Wi-Fi. */
    suspend fun setDownloadOnlyOnWifi(enabled: Boolean) {
        appConfig.dataStore.edit { it[AppConfig.DOWNLOAD_ONLY_ON_WIFI] = enabled }
    }
}
