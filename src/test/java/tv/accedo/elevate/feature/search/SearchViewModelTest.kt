/*
 * Builds the search view model from the configured app against its own copy of the local server
 * data, where the carousel limit drops from 15 to 2 so that results come in pages of two. Queries
 * enter through SubmitQueryReference and run only once the main looper's clock passes the debounce
 * served in the config. Results then land in separate flows for movies, series and shows.
 */
package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import app.content.DeviceContentSource
import app.search.SubmitQueryReference
import app.usecase.ContentRepositoryUseCase
import app.usecase.GetShowDetailsImpl
import app.usecase.MovieDetailsUseCase
import app.usecase.MovieSearchUseCase
import app.usecase.RepositoryHolder
import app.usecase.SeriesSearchUseCase
import java.io.File
import java.nio.file.Files
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.awaitMain
import testing.configuredApp
import testing.startLocalServer

/** The search's view model as the activity's factory builds it, against the local server (pages of two). */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    companion object {
        lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // A temporary copy means the config change below leaves the shared data directory
            // untouched.
            val data = Files.createTempDirectory("search").toFile()
            File("stubs/localserver/data").copyRecursively(data)
            // Only an exact "carouselDisplayLimit": 15 is replaced, and with a limit of 2 each
            // results page holds two items.
            File(data, "config.json").apply { writeText(readText().replace("\"carouselDisplayLimit\": 15", "\"carouselDisplayLimit\": 2")) }
            server = startLocalServer(LocalServer(dataDir = data))
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app = configuredApp()

    /**
     * Construction waits until the served config has reached the view model, recognised by its 300
     * ms search timeout, so that afterTheDebounce's 400 ms clears it.
     */
    private val viewModel = SearchViewModel(
        RepositoryHolder(app.provideSessionManager(), 1), DeviceContentSource(app.provideCatalogService()),
        MovieSearchUseCase(app.assetRepositoryProvider.get()), SeriesSearchUseCase(app.assetRepositoryProvider.get()),
        ContentRepositoryUseCase(app.assetRepositoryProvider.get()),
        GetShowDetailsImpl(app.provideLoader(), app.assetRepositoryProvider.get()),
        MovieDetailsUseCase(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()),
    ).also { vm -> awaitMain { vm.appConfig.value.searchInvokeTimeoutMillis == 300L } }

    /** The main looper's clock past the served debounce (300 ms), so the waiting query is searched. */
    private fun afterTheDebounce() = ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)

    /**
     * The ids of a results flow's current items, in order.
     */
    private fun ids(results: kotlinx.coroutines.flow.StateFlow<app.container.ui.ContainerViewState>) =
        results.value.items.map { it.id }

    @Test
    fun aQuerySearchesOnceLongEnoughAndSplitsTheResultsIntoTabs() {
        // "Sa" is below the query threshold, so even after the debounce no search fills the
        // results.
        SubmitQueryReference(viewModel)(TextFieldValue("Sa"))
        assertTrue(viewModel.filtersFlow.value.isQueryBelowThreshold)
        afterTheDebounce()
        assertTrue(viewModel.seriesResultsFlow.value.items.isEmpty())

        // "Sand" is long enough, and after the debounce the series tab gets the one match, s-2001.
        SubmitQueryReference(viewModel)(TextFieldValue("Sand"))
        afterTheDebounce()
        awaitMain { viewModel.seriesResultsFlow.value.items.isNotEmpty() }
        assertEquals(listOf("s-2001"), ids(viewModel.seriesResultsFlow))

        // A new query replaces the earlier results: "Kitchen" matches only a show, and the movie
        // and series tabs are empty again.
        SubmitQueryReference(viewModel)(TextFieldValue("Kitchen"))
        afterTheDebounce()
        awaitMain { viewModel.showResultsFlow.value.items.isNotEmpty() }
        assertEquals(listOf("s-2002"), ids(viewModel.showResultsFlow))
        assertTrue(viewModel.movieResultsFlow.value.items.isEmpty() && viewModel.seriesResultsFlow.value.items.isEmpty())
    }

    @Test
    fun theNextPageIsAppendedFromWhereTheLastEnded() {
        // "the" matches more than two movies, so the first page holds two items and hasMore is
        // set.
        SubmitQueryReference(viewModel)(TextFieldValue("the"))
        afterTheDebounce()
        awaitMain { viewModel.movieResultsFlow.value.items.size == 2 }
        assertTrue(viewModel.movieResultsFlow.value.hasMore)

        // Loading the next page from the current state appends two more, and four distinct ids
        // show that the new page did not repeat the first.
        viewModel.loadNextMoviesPage(viewModel.movieResultsFlow.value)
        awaitMain { viewModel.movieResultsFlow.value.items.size == 4 }
        assertEquals(4, ids(viewModel.movieResultsFlow).distinct().size)
    }
}
