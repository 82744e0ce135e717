/*
 * Suspends until the view model's computeState finishes recomputing its state.
 */
package app.base

import tv.accedo.elevate.app.ElevateViewModel

suspend fun reloadConfiguration(viewModel: ElevateViewModel) {
    viewModel.computeState()
}
