/*
 * Provides a cold flow loading one page of a container's assets per collection.
 */
package app.usecase

import app.content.LocalAssetRepository
import app.domain.GetAssetsFromContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class GetAssetsFromContainerImpl(
    showRepository: LocalAssetRepository,
    val contentRepository: ContentRepository
) : GetAssetsFromContainer {

    val showRepository: LocalAssetRepository = showRepository

    /**
     * Each collection runs GetAssetsFromContainerInvoke, which fetches with container.query, this
     * page and the repository's pageSize and emits that Result once.
     */
    override operator fun invoke(container: Container, page: Int): Flow<Result<ContentPage<Asset>>> =
        flow(GetAssetsFromContainerInvoke(this, container, page))
}
