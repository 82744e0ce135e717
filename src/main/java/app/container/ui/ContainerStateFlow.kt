/*
 * Turns each list of container states into one screen state: error only when every container
 * failed, empty only when every container finished loading with no items. An empty list counts as
 * both all failed and all empty. The first state matches the first container because both follow
 * the order of the containers list.
 */
package app.container.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.cms.Container

class ContainerStateFlow(
    private val source: Flow<List<ContainerViewState>>,
    private val viewModel: ContainersViewModel,
) : Flow<ContainersUiState> {
    override suspend fun collect(collector: FlowCollector<ContainersUiState>) {
        source.collect { states ->
            val allFailed = states.all { it.hasError }
            val allEmpty = states.all { it.items.isEmpty() && !it.isLoading }
            val isHero = viewModel.containers.firstOrNull()?.template is Container.Template.Hero
            // The hero container has finished loading without anything to show.
            val heroUnavailable = isHero && (states.firstOrNull()?.let { !it.isLoading && (it.hasError || it.items.isEmpty()) } ?: false)
            // Example: a hero first row still loading and a second row with items give
            // heroUnavailable false, so isLoading is false; once the hero ends with an error,
            // isLoading becomes true.
            val isLoading = !allFailed && !allEmpty && (!isHero || heroUnavailable)
            collector.emit(ContainersUiState(isLoading = isLoading, hasError = allFailed, isEmpty = allEmpty))
        }
    }
}
