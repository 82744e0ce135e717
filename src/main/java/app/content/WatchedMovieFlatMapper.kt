/*
 * Emits every movie from the local watched-movie stream for movieId, with localMode true when the
 * upstream string is non-empty; invoke returns only when that stream completes.
 */
package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Movie

class WatchedMovieFlatMapper(
    private val repository: LocalAssetRepository,
    private val movieId: String
) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Movie>, upstreamValue: String) {
        collector.emitAll(
            repository.localDataSource.observeWatchedMovie(
                profileId = movieId,
                localMode = upstreamValue.isNotEmpty()
            )
        )
    }
}
