package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

class MoviesByCategoryCollector(private val useCase: MoviesByCategoryUseCase, private val categoryId: String, private val offset: Int) {
    /**
     * Emits exactly one result per call: the page of the category from its offset-th asset.
     */
    suspend fun collect(flowCollector: FlowCollector<Result<ContentPage<Asset>>>) {
        val result = useCase.contentRepository.getMovies(categoryId, offset)
        flowCollector.emit(result)
    }
}
