package config

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.datasource.AccountSettings
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * The user's app preferences (file `app_prefs`): the language chosen, empty until one is, and
 * whether downloads wait for Wi-Fi (they do unless the user says otherwise).
 */
class AppConfig(val dataStore: DataStore<Preferences>) : AccountSettings {

    override val language: Flow<String> = dataStore.data.map { it[LANGUAGE] ?: "" }

    val preferences: Flow<ApplicationPreferences> =
        dataStore.data.map { ApplicationPreferences(it[LANGUAGE] ?: "", it[DOWNLOAD_ONLY_ON_WIFI] ?: true) }

    suspend fun saveLanguage(language: String) {
        dataStore.edit { it[LANGUAGE] = language }
    }

    companion object {
        val LANGUAGE = stringPreferencesKey("language")
        val DOWNLOAD_ONLY_ON_WIFI = booleanPreferencesKey("download_only_on_wifi")
    }
}
