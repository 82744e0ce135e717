package app.usecase

import app.content.LocalAssetRepository
import app.domain.GetAssetsFromContainer
import app.repository.AccountRepository2
import app.repository.ContentRepository

/**
 * contentRepository is public so AssetsMappedFlow and GetAssetsFromContainerInvoke can reach it.
 */
class GetAssetsFromContainerImpl(
    showRepository: LocalAssetRepository,
    val contentRepository: ContentRepository
) : GetAssetsFromContainer {

    val showRepository: AccountRepository2 = showRepository
}
