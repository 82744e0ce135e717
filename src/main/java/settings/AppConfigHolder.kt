/*
 * Keeps the application configuration in a DataStore and mirrors it in a StateFlow, started
 * eagerly on its own scope, so the latest stored value can be read without suspending. config
 * falls back to a blocking read of the store while the flow still holds the very EMPTY instance,
 * and saving replaces the whole stored configuration.
 */
package settings

import androidx.datastore.core.DataStore
import config.AccountConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The configuration kept in its DataStore (file `control_config`). */
class AppConfigHolder(
    dispatcher: CoroutineDispatcher,
    private val store: DataStore<ApplicationConfiguration>,
) : AccountConfig {

    override val applicationConfigFlow: StateFlow<ApplicationConfiguration> =
        store.data.stateIn(CoroutineScope(dispatcher + SupervisorJob()), SharingStarted.Eagerly, ApplicationConfiguration.EMPTY)

    /** Reads the store itself until the flow has its first value. */
    override val config: ApplicationConfiguration
        get() = applicationConfigFlow.value.takeIf { it !== ApplicationConfiguration.EMPTY }
            ?: runBlocking { store.data.first() }

    override suspend fun saveApplicationConfiguration(configuration: ApplicationConfiguration) {
        // Replaces the stored value outright; the flow above then carries it.
        store.updateData { configuration }
    }
}
