package app.content

import kotlinx.coroutines.flow.Flow

/** Forwards the favorite state, read as signed in when the upstream user id is non-empty. */
class FavoriteContentFlatMapLatest(
  val repository: LocalAssetRepository,
  val profileId: String
) : suspend (String) -> Flow<Boolean> {
  /**
   * The same profileId is used for every user id; only the signed-in flag varies between calls.
   */
  override suspend operator fun invoke(upstreamValue: String): Flow<Boolean> {
    val authenticated = upstreamValue.isNotEmpty()
    return repository.localDataSource.observeFavoriteContent(profileId, authenticated)
  }
}
