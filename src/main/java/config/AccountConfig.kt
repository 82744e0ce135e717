package config

import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The app's stored configuration: read now, observed, and replaced after a refresh. */
interface AccountConfig {
    val applicationConfigFlow: StateFlow<ApplicationConfiguration>

    /** The configuration now: the last one stored, or EMPTY before any. */
    val config: ApplicationConfiguration

    suspend fun saveApplicationConfiguration(configuration: ApplicationConfiguration)
}
