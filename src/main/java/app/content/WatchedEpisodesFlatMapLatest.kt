package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Episode

/** Forwards the watched episodes, read as signed in when the upstream user id is non-empty. */
class WatchedEpisodesFlatMapLatest(
  val repository: LocalAssetRepository,
  val profileId: String
) {
  /**
   * profileId is fixed at construction and passed on every call; only the signed-in flag depends
   * on upstreamValue.
   */
  suspend operator fun invoke(collector: FlowCollector<List<Episode>>, upstreamValue: String) {
    val authenticated = upstreamValue.isNotEmpty()
    collector.emitAll(
      repository.localDataSource.observeWatchedEpisodes(profileId, authenticated)
    )
  }
}
