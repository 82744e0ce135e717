/*
 * Searches the catalogue for movies alone, passing the content repository's search a predicate
 * that keeps Movie results.
 */
package app.usecase

import repository.ContentRepository
import tv.accedo.elevate.domain.model.Movie
import usecase.MovieSearchApi

class MovieSearchUseCase(private val contentRepository: ContentRepository) : MovieSearchApi {
    /**
     * Query, offset and language pass through unchanged.
     */
    override suspend fun searchMovies(query: String, offset: Int, language: String) =
        contentRepository.search(query, offset, language) { it is Movie }
}
