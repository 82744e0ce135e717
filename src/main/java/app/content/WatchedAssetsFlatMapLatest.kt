package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

/**
 * Forwards the watched assets, read as signed in when the upstream user id is non-empty; with an
 * [assetParentId], only the episodes of that show.
 */
class WatchedAssetsFlatMapLatest(val assetParentId: String?, val assetRepository: LocalAssetRepository) :
  suspend (String) -> Flow<List<Asset>> {
  /**
   * flatMapLatest collects the returned flow until a new user id arrives.
   */
  override suspend operator fun invoke(upstreamValue: String): Flow<List<Asset>> =
    assetRepository.localDataSource.observeWatchedAssets(upstreamValue.isNotEmpty())
      .map { assets -> assets.filter { assetParentId == null || (it as? Episode)?.showId == assetParentId } }
}
