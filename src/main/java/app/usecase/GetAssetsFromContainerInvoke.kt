package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class GetAssetsFromContainerInvoke(
    private val useCase: GetAssetsFromContainerImpl,
    private val container: Container,
    private val pageSize: Int
) {
    /**
     * Passes pageSize and the repository's own pageSize to fetchAssets as separate arguments;
     * emits once per collection.
     */
    operator fun invoke(): Flow<Result<List<Asset>>> = flow {
        useCase.contentRepository
            .fetchAssets(container.query, pageSize, useCase.contentRepository.pageSize())
            .let { assets ->
                emit(assets)
            }
    }
}
