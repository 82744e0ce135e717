/*
 * Collects each emitted set of application preferences into the view model, copying its locale
 * code into the UI state; it also reads the configuration provider's reporter as a
 * DownloadStateSource.
 */
package app.base

import app.offline.DownloadStateSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.ApplicationPreferences

class PreferencesCollector(private val model: ElevateViewModel) : FlowCollector<ApplicationPreferences> {

    override suspend fun emit(value: ApplicationPreferences) {
        val preferences = value
        
        // update retries the copy if the state changes between its read and its write, so fields
        // that other writers set at the same time are kept.
        model.uiState.update {
            it.copy(localeCode = preferences.localeCode)
        }
        
        // The Wi-Fi-only download preference is read but not applied.
        preferences.downloadOnlyOnWifi
        val provider = model.configurationProvider.reporter as DownloadStateSource
        
        provider.store
    }
}
