/*
 * Turns any DataStore corruption exception into ApplicationConfiguration.EMPTY, ignoring the
 * exception, so corrupt data yields that fallback configuration.
 */
package app.config.provider

import androidx.datastore.core.CorruptionException
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

object EmptyConfigurationMapper : (CorruptionException) -> ApplicationConfiguration {
    override fun invoke(configuration: CorruptionException) = ApplicationConfiguration.EMPTY
}
