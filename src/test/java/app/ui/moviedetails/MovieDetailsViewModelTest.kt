/*
 * Builds MovieDetailsViewModel directly from the configured app graph's providers and factories,
 * then turns the main looper with awaitMain until its uiState settles, because the view model
 * resumes there while the loader works against the local server. viewModel returns only a settled
 * model. signIn uses the repository's number and OTP steps with the code the server exposes. The
 * first test then checks that the same model's status actions change once the account is signed
 * in.
 */
package app.ui.moviedetails

import testing.ServerTest
import app.base.AppComponent
import app.usecase.AssetReleaseHandler
import app.usecase.MovieDetailsUseCase
import app.usecase.ReporterHolder
import app.usecase.ServiceHolder
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Page

/** The movie details page's view model as ActivityComponentImpl builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailsViewModelTest : ServerTest() {

    private val app = configuredApp()

    /**
     * Returns only after awaitMain sees loading finished and at least one container in the page,
     * so callers can read uiState at once; otherwise it fails with "timed out" after awaitMain's
     * default ten seconds.
     */
    private fun viewModel(id: String) = MovieDetailsViewModel(
        Page(id = "page-movie-detail", title = "More like this"), id, false,
        ReporterHolder(app.provideNetworkHelper(), 0), AssetReleaseHandler(app.provideNetworkHelper(), 2),
        app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
        AppComponent.createPresenterFactory(app),
        MovieDetailsUseCase(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()),
        AppComponent.createAssetFactory(app),
    ).also { vm -> awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.page.containerList.isNotEmpty() } }

    /**
     * Same steps and defaults as signInBySms: validateNumber's result names the destination the
     * server keyed the code under, and each getOrThrow turns a failed step into a test failure.
     */
    private fun signIn() = runBlocking {
        val account = app.provideRepository()
        val sent = account.validateNumber("512345678", "966").getOrThrow()
        // The code is read as the "code" field of the server's codes endpoint for that
        // destination, not from any message.
        val code = JSONObject(URL("${server.baseUrl}/mw/codes/${sent.to}").readText()).getString("code")
        account.validateOtp(sent.to, code).getOrThrow()
    }

    @Test
    fun theMovieLoadsWithoutItselfInItsRecommendationsAndAsksAGuestToSignIn() {
        val first = viewModel("m-1001")
        assertEquals("Desert Road", first.uiState.value.movie.title)
        assertFalse(first.uiState.value.hasError)
        // single() also requires exactly one details container, and the movie being shown must not
        // be among its recommendations.
        assertTrue(first.uiState.value.details.containerList.single().items.none { it.id == "m-1001" })
        // A guest's status offers only Action.NoOp; after sign-in the same instance's actions
        // become empty, so the status follows the account without rebuilding the model.
        awaitMain { first.status.value.actions == listOf(Action.NoOp) }

        signIn()
        awaitMain { first.status.value.actions.isEmpty() }
    }

    @Test
    fun anUnknownMovieIsAnError() {
        // Built without viewModel, whose wait also needs a non-empty container list; here only the
        // end of loading is awaited.
        val vm = MovieDetailsViewModel(
            Page.EMPTY, "m-none", false,
            ReporterHolder(app.provideNetworkHelper(), 0), AssetReleaseHandler(app.provideNetworkHelper(), 2),
            app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
            AppComponent.createPresenterFactory(app),
            MovieDetailsUseCase(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()),
            AppComponent.createAssetFactory(app),
        )
        awaitMain { !vm.uiState.value.isLoading }
        // An id the server doesn't know ends loading with hasError set.
        assertTrue(vm.uiState.value.hasError)
    }
}
