package app.api

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/** A movie with where it was left, whether it is a favourite and its download, as those change. */
interface MovieDetailsApi {
    fun getMovieDetails(movieId: String): Flow<Result<Movie>>
}
