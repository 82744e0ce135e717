/*
 * Maps any DataStore corruption exception to empty preferences, ignoring the exception, so corrupt
 * stored data reads as holding no values.
 */
package app.config.provider

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

object DefaultPlayerConfigMapper : (CorruptionException) -> Preferences {
    override fun invoke(configuration: CorruptionException) = emptyPreferences()
}
