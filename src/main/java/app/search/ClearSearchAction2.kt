/*
 * Invoking it clears the view model's filters, then sets the shared boolean state to true.
 */
package app.search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class ClearSearchAction2(val viewModel: SearchViewModel, val state: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
        state.value = true
    }

}
