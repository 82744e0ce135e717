package app.usecase

import app.content.ContentPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset

class AssetsMappedFlow(
    private val source: Flow<List<Asset>>,
    private val useCase: GetAssetsFromContainerImpl
) : Flow<Result<ContentPage<Asset>>> {

    override suspend fun collect(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        // Each emitted list becomes one success page; hasNextPage holds when size reaches
        // pageSize, e.g. 20 items with pageSize 20.
        source.collect { assets ->
            val hasNext = assets.size >= useCase.contentRepository.pageSize()
            // nextPageToken is always 0.
            Result.success(
                ContentPage(
                    nextPageToken = 0,
                    items = assets,
                    hasNextPage = hasNext
                )
            ).let { mapped ->
                collector.emit(mapped)
            }
        }
    }
}
