/*
 * Paging callback that requests the next page from the stored offset, but only when more pages
 * exist and no load is running.
 */
package app.viewall

import androidx.compose.runtime.State

class LoadMoreAction(private val viewModel: CategoryViewModel,
                     private val state: State<CategoryDataState>) : () -> Unit {
    override fun invoke() {
        if (state.value.hasMorePage && !state.value.isLoading) {
            val offset = state.value.offset
            viewModel.fetchItems(offset)
        }
    }
}
