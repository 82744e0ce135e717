/*
 * Supplies MovieDetailsViewModel to ViewModelProvider through the assisted factory, using the page
 * and asset id held here.
 */
package app.ui.moviedetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MovieDetailsViewModelProvider(
    private val assistedFactory: MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory,
    val page: Page,
    val assetId: String,
    val offline: Boolean,
) : ViewModelProvider.Factory {
    /**
     * Whatever class is requested, a MovieDetailsViewModel is returned, and offline is passed in
     * the isPreview position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(page, assetId, offline) as T
}
