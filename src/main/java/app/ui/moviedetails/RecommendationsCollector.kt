/*
 * Copies each successful localized recommendations result into the details state, and a failed
 * result leaves the state unchanged.
 */
package app.ui.moviedetails

import app.usecase.AssetLocalized as ContentPage
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Container

class RecommendationsCollector(private val viewModel: MovieDetailsViewModel) {

    suspend fun collect(result: Result<ContentPage>) {
        if (result.isSuccess) {
            val contentPage = result.getOrThrow()
            viewModel.state.update {
                // The page is rebuilt from viewModel.page rather than the current state, so every
                // success leaves exactly one recommendations carousel titled after the page and
                // queried by asset id, and the result's offset is kept for paging.
                it.copy(page = viewModel.page.copy(containerList = listOf(
                    Container(title = viewModel.page.title,
                        template = Container.Template.Carousel(Container.ItemType.MovieRecommendations),
                        items = contentPage.items,
                        query = viewModel.assetId))),
                    recommendationsPagination = contentPage.offset)
            }
        }
    }

}
