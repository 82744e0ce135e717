package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class GetAssetsFromContainerInvoke(
    private val useCase: GetAssetsFromContainerImpl,
    private val container: Container,
    private val pageNumber: Int
) : suspend (FlowCollector<Result<ContentPage<Asset>>>) -> Unit {
    /**
     * Passes the page number and the repository's pageSize to fetchAssets; emits once per
     * collection (the block of `flow(...)`).
     */
    override suspend operator fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        useCase.contentRepository
            .fetchAssets(container.query, pageNumber, useCase.contentRepository.pageSize())
            .let { assets ->
                collector.emit(assets)
            }
    }
}
