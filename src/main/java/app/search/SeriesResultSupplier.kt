/*
 * Holds one ContainerViewState and returns that same instance on every invoke call.
 */
package app.search

import app.container.ui.ContainerViewState

class SeriesResultSupplier(
    private val state: ContainerViewState,
) : () -> ContainerViewState {
    override fun invoke(): ContainerViewState {
        return state
    }
}
