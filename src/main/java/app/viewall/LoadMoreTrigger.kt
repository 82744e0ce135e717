/*
 * Paging callback for ViewAllViewModel. When items exist, more pages remain and no load runs, it
 * launches fetchQuery in the view model's scope with the current item count and the configured
 * page size, then logs the request.
 */
package app.viewall

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Load more items trigger
 */
class LoadMoreTrigger(private val viewModel: ViewAllViewModel,
                      private val state: State<CategoryDataState>) : () -> Unit {
    override fun invoke() {
        if (state.value.items.isNotEmpty()
            && state.value.hasMorePage
            && !state.value.isLoading ) {
            // The item count, not the stored offset, is the start position; for example, 40 loaded
            // items request from 40.
            val itemCount = state.value.items.size
            val ovpPageSize = viewModel.preferences.getApplicationConfiguration().ovpPageSize
            viewModel.viewModelScope.launch {
                viewModel.fetchQuery(itemCount, ovpPageSize)
            }
            Timber.tag("loadMore")
            Timber.d("Loading more")
        }
    }
}
