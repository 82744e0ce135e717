package app.config.provider

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Returns the DataStore file of the app preferences.
 */
class PreferencesStoreProvider(private val context: Context) : () -> File {
    override fun invoke(): File {
        // The app_prefs name picks the file; renaming it leaves stored preferences behind.
        return context.preferencesDataStoreFile(
            "app_prefs"
        )
    }
}
