/*
 * Merges the per-container state flows into one flow of lists, each list holding every container's
 * latest state once all have emitted.
 */
package app.container.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedStatesFlow(
    private val flows: Array<out Flow<ContainerViewState>>,
) : Flow<List<ContainerViewState>> {
    override suspend fun collect(collector: FlowCollector<List<ContainerViewState>>) {
        combine(*flows) { it.toList() }.collect(collector)
    }
}
