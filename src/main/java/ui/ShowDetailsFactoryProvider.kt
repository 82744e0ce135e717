package ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

/** Builds the show details route's view model through the activity's assisted factory, with the route's arguments. */
class ShowDetailsFactoryProvider(
    private val assistedFactory: ShowDetailsViewModel.ShowDetailsAssistedFactory,
    private val page: Page,
    private val assetId: String,
    private val seasonId: String,
    private val episodeId: String,
    private val autoPlay: Boolean,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(page, assetId, seasonId, episodeId, autoPlay) as T
}
