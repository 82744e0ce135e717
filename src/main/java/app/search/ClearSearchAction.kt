/*
 * Clears the view model's filters, then sets the shared visible state to true so composables
 * reading it recompose.
 */
package app.search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

internal class ClearSearchAction(
    private val viewModel: SearchViewModel,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
        visible.value = true
    }
}
