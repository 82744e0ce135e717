/*
 * Handles search text changes, acting only when the text differs from the stored query.
 */
package app.search

import androidx.compose.ui.text.input.TextFieldValue
import app.container.ui.ContainerViewState
import kotlinx.coroutines.flow.update
import analytics2.Analytics as EventBus
import tv.accedo.elevate.feature.search.SearchViewModel

class SubmitQueryReference(
    private val viewModel: SearchViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Only the text is compared, so changes to the selection alone are ignored.
        if (viewModel.searchState.value.text != it.text) {
            // A new query resets every result list to its first page
            viewModel.movieResults.update { ContainerViewState.EMPTY.copy(page = 0) }
            viewModel.showResults.update { ContainerViewState.EMPTY.copy(page = 0) }
            viewModel.seriesResults.update { ContainerViewState.EMPTY.copy(page = 0) }
            viewModel.searchState.update { _ -> it }
            // With a threshold of 3, the text ab sets isQueryBelowThreshold to true, while abc
            // sets it to false.
            viewModel.filters.update { state -> state.copy(query = it, isQueryBelowThreshold = it.text.length < viewModel.appConfig.value.searchMinimumLetterThreshold) }
            // The search event is tracked only for queries that reach the threshold.
            if (it.text.length >= viewModel.appConfig.value.searchMinimumLetterThreshold) {
                EventBus.get().track {
                    name = "search.value"
                    addProperty("searchQuery", it.text)
                    addProperty("currentLanguage", viewModel.language)
                }
            }
        }
    }
}
