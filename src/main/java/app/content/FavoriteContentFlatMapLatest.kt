package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Forwards the favorite state, read as signed in when the upstream user id is non-empty. */
class FavoriteContentFlatMapLatest(
  val repository: LocalAssetRepository,
  val profileId: String
) {
  /**
   * The same profileId is used for every user id; only the signed-in flag varies between calls.
   */
  suspend operator fun invoke(collector: FlowCollector<Boolean>, upstreamValue: String) {
    val authenticated = upstreamValue.isNotEmpty()
    collector.emitAll(
      repository.localDataSource.observeFavoriteContent(profileId, authenticated)
    )
  }
}
