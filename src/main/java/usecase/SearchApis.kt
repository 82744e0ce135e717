package usecase

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** The search's movies, a page from the [offset]-th. */
interface MovieSearchApi {
    suspend fun searchMovies(query: String, offset: Int, language: String): Result<ContentPage<Asset>>
}

/** The search's series, a page from the [offset]-th. */
interface SeriesSearchApi {
    suspend fun searchSeries(query: String, offset: Int, language: String): Result<ContentPage<Asset>>
}

/** The block of `flow(...)` that emits one page of the movies found for [query]. */
class MovieSearchFlow(
    private val api: MovieSearchApi,
    private val query: String,
    private val offset: Int,
    private val language: String,
    private val completion: Any?,
) : suspend (FlowCollector<Result<ContentPage<Asset>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        collector.emit(api.searchMovies(query, offset, language))
    }
}

/** The block of `flow(...)` that emits one page of the series found for [query]. */
class SeriesSearchFlow(
    private val api: SeriesSearchApi,
    private val query: String,
    private val offset: Int,
    private val language: String,
    private val completion: Any?,
) : suspend (FlowCollector<Result<ContentPage<Asset>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        collector.emit(api.searchSeries(query, offset, language))
    }
}

/** The block of `flow(...)` that emits one page of the TV shows found for [query]. */
class ShowSearchFlow(
    private val api: ShowSearchApi,
    private val query: String,
    private val offset: Int,
    private val language: String,
    private val completion: Any?,
) : suspend (FlowCollector<Result<ContentPage<Asset>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<ContentPage<Asset>>>) {
        collector.emit(api.searchShows(query, offset, language))
    }
}
