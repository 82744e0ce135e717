package app.content

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/** Forwards the favorite assets, read as signed in when the upstream user id is non-empty. */
class FavoriteAssetsFlatMapLatest(val repository: LocalAssetRepository) : suspend (String) -> Flow<List<Asset>> {
  /**
   * flatMapLatest collects the returned flow until a new user id arrives.
   */
  override suspend operator fun invoke(upstreamValue: String): Flow<List<Asset>> =
    repository.localDataSource.observeFavoriteAssets(upstreamValue.isNotEmpty())
}
