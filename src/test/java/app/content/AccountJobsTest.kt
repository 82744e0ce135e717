/*
 * Signs in by SMS against the local server and checks favourites and play-heads through the app's
 * repositories. Setting a favourite is checked in three places: the loader's observer, the
 * service's favourites list read with the user's token, and the local data source. Unsetting is
 * checked in the first two. A play-head saved through ProgressUpdater must come back as the first
 * item of the continue-watching flow built from the user's watched ids.
 */
package app.content

import testing.ServerTest
import app.usecase.AssetsMappedFlow
import app.usecase.GetAssetsFromContainerImpl
import app.usecase.ProgressUpdater
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.configuredApp

/** Favourites and play-heads through the repositories as AppComponent builds them. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ServerTest() {

    private val app = configuredApp()
    private val account = app.provideRepository()
    private val credentials = app.localUserAuthProvider.get()

    private suspend fun signInBySms(phone: String = "512345678", country: String = "966"): String {
        // validateNumber returns the number the code was sent to (its to field), and that number
        // is used for the code lookup, the validation and the return value.
        val sent = account.validateNumber(phone, country).getOrThrow()
        // The local server exposes each sent code as JSON at /mw/codes/<number>, so the test reads
        // the code there instead of from an SMS.
        val code = JSONObject(URL("${server.baseUrl}/mw/codes/${sent.to}").readText()).getString("code")
        account.validateOtp(sent.to, code).getOrThrow()
        return sent.to
    }

    @Test
    fun favouritesAreKeptAtTheServiceAndOnTheDevice() = runBlocking {
        signInBySms()
        val loader = app.provideLoader()
        val movie = app.assetRepositoryProvider.get().getMovie("m-1003").getOrThrow()
        val user = credentials.getUserCredentials()
        // A local function, so each call reads the service's favourites afresh with the signed-in
        // user's id and bearer token.
        fun served() = URL("${server.baseUrl}/favorites/accounts/${user.id}/favorites").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer ${user.token}") }.getInputStream().reader().readText()

        loader.setMediaFavorite(movie, true)
        assertTrue(loader.observeFavoriteMovie("m-1003").first())
        assertTrue("m-1003" in served())
        assertTrue(loader.localDataSource.observeFavoriteAssets(true).first().any { it.id == "m-1003" })

        loader.setMediaFavorite(movie, false)
        assertFalse(loader.observeFavoriteMovie("m-1003").first())
        assertFalse("m-1003" in served())
    }

    @Test
    fun aPlayHeadComesBackAsContinueWatching() = runBlocking {
        val loader = app.provideLoader()
        val movie = app.assetRepositoryProvider.get().getMovie("m-1001").getOrThrow()
        ProgressUpdater(loader, 1).updateWatchedProgress(movie, 300_000, movie.duration)

        val useCase = GetAssetsFromContainerImpl(loader, app.assetRepositoryProvider.get())
        val rail = AssetsMappedFlow(
            WatchedAssetIdFlow(credentials.getUserCredentialsFlow())
                .flatMapLatest(WatchedAssetsFlatMapLatest(assetParentId = null, assetRepository = loader)),
            useCase,
        ).first().getOrThrow()
        // The played movie must lead the rail, and its stored position must be the 300 000 ms
        // saved above.
        assertEquals("m-1001", rail.items.first().id)
        assertEquals(300_000L, loader.observeWatchedMovie("m-1001").first().watchedPosition)
    }
}
