/*
 * Adapts a flow of asset lists into a flow of successful pages, emitting one page per list the
 * source emits.
 */
package app.usecase

import paging.ContentPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Asset

class AssetsMappedFlow(
    private val source: Flow<List<Asset>>,
    private val useCase: GetAssetsFromContainerImpl
) : Flow<Result<ContentPage<Asset>>> {

    override suspend fun collect(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        // pageSize is read again for each list; with a page size of 20, a list of 20 gives
        // hasMorePage true and 19 gives false.
        source.collect { assets ->
            val hasNext = assets.size >= useCase.contentRepository.pageSize()
            // offset is always 0.
            Result.success(
                ContentPage(
                    offset = 0,
                    items = assets,
                    hasMorePage = hasNext
                )
            ).let { mapped ->
                collector.emit(mapped)
            }
        }
    }
}
