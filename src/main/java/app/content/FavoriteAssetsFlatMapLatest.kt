package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

/** Forwards the favorite assets, read as signed in when the upstream user id is non-empty. */
class FavoriteAssetsFlatMapLatest(val repository: LocalAssetRepository) {
  /**
   * emitAll suspends until the repository flow completes or this call is cancelled.
   */
  suspend operator fun invoke(collector: FlowCollector<List<Asset>>, upstreamValue: String) {
    collector.emitAll(
      repository.localDataSource.observeFavoriteAssets(upstreamValue.isNotEmpty())
    )
  }
}
