/*
 * Starts a coroutine that fetches details for the asset passed in and writes the outcome into the
 * view model's filters state. Movies go through favoriteRepository and shows through
 * genreRepository, and both branches handle results the same way: success stores the loaded item
 * as fullAsset and clears isError, while failure clears fullAsset and sets isError.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

// Loads the complete movie or show behind a search result
class LaunchFullAssetFetch(
    private val viewModel: SearchViewModel,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        // Running in viewModelScope ties the collection to the view model's lifetime; each call
        // starts its own collection.
        viewModel.viewModelScope.launch {
            // An asset that is neither a Movie nor a Show launches a coroutine that does nothing
            // and leaves filters unchanged.
            if (asset is Movie) {
                // Each emission overwrites the previous outcome, so the last result collected is
                // the one that stays in filters.
                viewModel.favoriteRepository.getMovieDetails(asset.id).collect { result ->
                    result.fold(onSuccess = { movie ->
                        viewModel.filters.update { it.copy(fullAsset = movie, isError = false) }
                    }, onFailure = {
                        viewModel.filters.update { state -> state.copy(fullAsset = null, isError = true) }
                    })
                }
            } else if (asset is Show) {
                viewModel.genreRepository.getShowDetails(asset.id).collect { result ->
                    result.fold(onSuccess = { show ->
                        viewModel.filters.update { it.copy(fullAsset = show, isError = false) }
                    }, onFailure = {
                        viewModel.filters.update { state -> state.copy(fullAsset = null, isError = true) }
                    })
                }
            }
        }
    }
}
