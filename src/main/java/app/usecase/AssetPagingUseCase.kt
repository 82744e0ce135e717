package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset

/** The assets of a container's query, page by page, for its view-all page. */
class AssetPagingUseCase(val contentRepository: ContentRepository)

/**
 * The block of `flow(...)` that emits once the [pageSize] assets of [query] from its [offset]-th
 * (a multiple of [pageSize]); the page's offset is the number of the page that follows.
 */
class AssetsFlow(
    private val useCase: AssetPagingUseCase,
    private val query: String,
    private val offset: Int,
    private val pageSize: Int,
) : suspend (FlowCollector<Result<ContentPage<Asset>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        collector.emit(useCase.contentRepository.fetchAssets(query, offset / pageSize, pageSize))
    }
}
