/*
 * Builds a live view of one movie by joining its single fetch with the account's watched and
 * favourite streams and the download list. Each emission copies the fetched movie with the current
 * playback, favourite and download fields; a failed fetch stays a failure, and equal consecutive
 * results are dropped.
 */
package app.usecase

import app.api.MovieDetailsApi
import app.repository.AccountRepository2 as AccountRepository
import repository.ContentRepository
import repositories.DownloadRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadState

class MovieDetailsUseCase(
    private val accountService: AccountRepository,
    private val contentRepository: ContentRepository,
    private val downloadRepository: DownloadRepository
) : MovieDetailsApi {
    override fun getMovieDetails(movieId: String): Flow<Result<Movie>> {
        // combine emits only after all four sources have produced a value, then again on any
        // change; the movie itself is fetched once per collection.
        return combine(
            flow { emit(contentRepository.getMovie(movieId)) },
            accountService.observeWatchedMovie(movieId),
            accountService.observeFavoriteMovie(movieId),
            downloadRepository.getDownloads()
                .map { downloadItems ->
                    downloadItems.firstOrNull { it.id == movieId }
                }
        ) { movieResult, watchedMovie, favorite, download ->
            movieResult
                .mapCatching {
                    // Without a download entry for this id, the movie shows idle state, zero
                    // progress and bytes, and an empty path.
                    it.copy(
                        // Playback info comes from the watched entry; without one (a bare entry of
                        // duration 0) the movie's own duration is used
                        watchedPosition = watchedMovie?.watchedPosition ?: 0L,
                        duration = watchedMovie?.duration?.takeIf { d -> d > 0 } ?: it.duration,

                        isFavorite = favorite,

                        downloadProgress = download?.progress ?: 0f,
                        state = download?.state ?: DownloadState.Idle,
                        downloadBytes = download?.downloadBytes ?: 0L,
                        downloadPath = download?.downloadPath ?: ""
                    )
                }
        }.distinctUntilChanged()
    }
}
