package app.ui.moviedetails

import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The movie details page: the CMS [page] (its colours and the recommendations rows), the [movie]
 * once loaded, whether it is loading or failed, and the mobile-data download prompt.
 */
data class MovieDetailsState(
    val page: Page = Page.EMPTY,
    val movie: Movie = Movie(id = ""),
    val isSubscribed: Boolean = true,
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val showMobileDataDialog: Boolean = false,
    val isEnabled: Boolean = false,
    val errorMessage: String? = null,
    val recommendationsPagination: Int = 0,
) {
    /** The page, as the screen names it. */
    val details: Page get() = page

    companion object {
        val Initial = MovieDetailsState()
    }
}

/** Puts each result of the movie's details into the state: the movie, or the error. */
class MovieDetailsCollector(private val viewModel: MovieDetailsViewModel) : suspend (Result<Movie>) -> Unit {
    override suspend fun invoke(result: Result<Movie>) {
        val state = viewModel.state
        result.onSuccess { movie -> state.value = state.value.copy(movie = movie, isLoading = false, hasError = false) }
            .onFailure { state.value = state.value.copy(isLoading = false, hasError = true) }
    }
}
