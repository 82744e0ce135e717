package app.base

import settings.DefaultSettingsRepository
import tv.accedo.elevate.app.ElevateViewModel

class PreferencesObserver(private val model: ElevateViewModel) {

    suspend fun observe() {
        // The preferences flow passes through i_2.o before collecting; observe suspends while it
        // emits.
        val flow = androidx.constraintlayout.widget.i_2.o(
            (model.authRepository as DefaultSettingsRepository).preferences
        )
        flow.collect(PreferencesCollector(model))
    }
}
