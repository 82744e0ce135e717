package app.base

import app.content.DeviceContentSource as DefaultSettingsRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import tv.accedo.elevate.app.ElevateViewModel

class PreferencesObserver(private val model: ElevateViewModel) {

    suspend fun observe() {
        // The preferences flow passes through distinctUntilChanged before collecting; observe suspends while it
        // emits.
        val flow = (
            (model.authRepository as DefaultSettingsRepository).preferencesFlow
        ).distinctUntilChanged()
        flow.collect(PreferencesCollector(model))
    }
}
