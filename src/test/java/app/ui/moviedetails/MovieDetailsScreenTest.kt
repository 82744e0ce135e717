package app.ui.moviedetails

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import app.base.AppComponent
import app.usecase.AssetReleaseHandler
import app.usecase.MovieDetailsUseCase
import app.usecase.ReporterHolder
import app.usecase.ServiceHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.awaitMain
import testing.configuredApp
import testing.signInBySms
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.cms.Page

/** The movie details page on screen, with its view model as the app builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailsScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()

    private fun viewModel(id: String) = MovieDetailsViewModel(
        Page(id = "page-movie-detail", title = "More like this"), id, false,
        ReporterHolder(app.provideNetworkHelper(), 0), AssetReleaseHandler(app.provideNetworkHelper(), 2),
        app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
        AppComponent.createPresenterFactory(app),
        MovieDetailsUseCase(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()),
        AppComponent.createAssetFactory(app),
    ).also { vm -> awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.page.containerList.isNotEmpty() } }

    @Test
    fun theMoviePlaysItsTrailerKeepsTheFavouriteAndOpensARecommendation() {
        app.signInBySms(server)
        val vm = viewModel("m-1001")
        val opened = mutableListOf<Media>()
        val clicked = mutableListOf<Asset>()
        compose.setContent {
            AppTheme(appColors, appTypography) { MovieDetailsRoute(vm, {}, { clicked += it }, { opened += it }, {}, {}, {}, false) }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Play trailer").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Desert Road").onFirst().assertExists()

        compose.onNodeWithText("Play").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("Play trailer").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals("m-1001", (opened[0] as MovieMedia).asset.id)
        assertEquals("tr-1001", (opened[1] as TrailerMedia).asset.id)

        // The like button follows Play, the trailer and the download ring.
        val buttons = compose.onAllNodes(hasClickAction())
        val trailer = buttons.fetchSemanticsNodes().indexOfFirst { n -> n.config.any { it.value.toString().contains("Play trailer") } }
        buttons[trailer + 2].performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(1_000)
        awaitMain { vm.uiState.value.movie.isFavorite }
        assertTrue(viewModel("m-1001").uiState.value.movie.isFavorite)

        val recommended = vm.uiState.value.page.containerList.first().items.first()
        compose.onNode(hasScrollAction()).performScrollToIndex(10)
        compose.onNodeWithText("More like this").assertExists()
        compose.onAllNodes(hasClickAction() and hasText(recommended.title)).onFirst().performClick()
        assertEquals(recommended, clicked.single())
    }
}
