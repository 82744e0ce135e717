/*
 * Collects boolean refresh events: each true value makes the view model reload its configuration,
 * and false does nothing.
 */
package app.base

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel

class FlagCollector(private val model: ElevateViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            model.reloadConfiguration()
        }
    }
}
