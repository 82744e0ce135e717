package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

/** Forwards the watched assets, read as signed in when the upstream user id is non-empty. */
class WatchedAssetsFlatMapLatest(val repository: LocalAssetRepository) {
  /**
   * Does not return until the repository flow completes or the collecting coroutine is cancelled.
   */
  suspend operator fun invoke(collector: FlowCollector<List<Asset>>, upstreamValue: String) {
    collector.emitAll(
      repository.localDataSource.observeWatchedAssets(upstreamValue.isNotEmpty())
    )
  }
}
