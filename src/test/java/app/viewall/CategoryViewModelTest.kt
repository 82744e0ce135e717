/*
 * Builds CategoryViewModel for one category name and playlist id, with both use cases sharing the
 * graph's asset repository, and waits on the main looper until stateFlow stops loading. The
 * Category.Type argument decides which list fills items: MOVIE must give only Movie instances,
 * SHOW only Show instances.
 */
package app.viewall

import testing.ServerTest
import app.usecase.CategoryShowsImpl
import app.usecase.MoviesByCategoryUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

/** A category page's view model as ActivityComponentImpl builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest : ServerTest() {

    private val app = configuredApp()

    private fun viewModel(type: Category.Type) = CategoryViewModel(
        Page.EMPTY, "Drama", "pl-cat-drama", type,
        MoviesByCategoryUseCase(app.assetRepositoryProvider.get()), CategoryShowsImpl(app.assetRepositoryProvider.get()),
    ).also { vm -> awaitMain { !vm.stateFlow.value.isLoading } }

    @Test
    fun aCategoryListsItsMoviesOrItsShows() {
        val movies = viewModel(Category.Type.MOVIE).stateFlow.value
        // all is true on an empty list, so isNotEmpty is what gives the type check meaning.
        assertTrue(movies.items.isNotEmpty() && movies.items.all { it is Movie })
        assertFalse(movies.isError)

        val shows = viewModel(Category.Type.SHOW).stateFlow.value
        assertTrue(shows.items.isNotEmpty() && shows.items.all { it is Show })
    }
}
