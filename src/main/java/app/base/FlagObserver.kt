package app.base

import tv.accedo.elevate.app.ElevateViewModel

class FlagObserver(private val model: ElevateViewModel) {

    suspend fun observe() {
        // Suspends until refreshEvents completes; FlagCollector handles each emitted value.
        model.applicationObserver.refreshEvents.collect(FlagCollector(model))
    }
}
