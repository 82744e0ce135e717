package app.usecase

import kotlinx.coroutines.flow.FlowCollector

class MoviesByCategoryCollector(private val useCase: MoviesByCategoryUseCase, private val categoryId: String?, private val limit: Int) {
    /**
     * Emits exactly one result per call, and a null categoryId is forwarded unchanged.
     */
    suspend fun collect(flowCollector: FlowCollector<Result<Any>>) {
        val result = useCase.contentRepository.getMovies(categoryId, limit)
        flowCollector.emit(result)
    }
}
