package config

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.datasource.AccountSettings

/** The user's app preferences (file `app_prefs`): the language chosen, empty until one is. */
class AppConfig(val dataStore: DataStore<Preferences>) : AccountSettings {

    override val language: Flow<String> = dataStore.data.map { it[LANGUAGE] ?: "" }

    suspend fun saveLanguage(language: String) {
        dataStore.edit { it[LANGUAGE] = language }
    }

    companion object {
        val LANGUAGE = stringPreferencesKey("language")
    }
}
