package tv.accedo.elevate.feature.player.brightcove

import testing.ServerTest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.base.AppComponent
import app.content.DeviceContentSource
import app.usecase.ProgressUpdater
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playerstate.VideoState
import testing.configuredApp
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.createMedia

/** The player's view model as app/base/ViewModelFactoriesImpl.java builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : ServerTest() {

    private val app = configuredApp()

    private fun movie(id: String): Movie = runBlocking { app.assetRepositoryProvider.get().getMovie(id).getOrThrow() }

    private fun model(movie: Movie, catalog: Catalog = app.catalogProvider.get()) = BrightcoveViewModel(
        Dispatchers.IO, SavedStateHandle(mapOf("KEY_ARG_MEDIA" to createMedia(movie))), AppComponent.createMapperFactory(app),
        ProgressUpdater(app.provideLoader(), 1), catalog, app.appInfoProvider.get(),
        AppComponent.createPresenterFactory(app), DeviceContentSource(app.provideCatalogService()), app.connectivityMonitorProvider.get(),
    )

    /** The video state once it has left Loading, running the main thread's work meanwhile. */
    private fun BrightcoveViewModel.settled(): VideoState = runBlocking {
        withTimeout(10_000) {
            while (videoState.value == VideoState.Loading) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        videoState.value
    }

    @Test
    fun playingAMovieLoadsItsVideoThroughTheCatalog() {
        val state = model(movie("m-1001")).settled()
        assertTrue(state is VideoState.Loaded)
        val video = (state as VideoState.Loaded).video
        assertEquals("m-1001", video.id)
        assertTrue(video.sourceCollections.values.flatMap { it.sources }.any { it.url.endsWith("/media/blackvid.mp4") })
    }

    @Test
    fun theGeoBlockedVideoGivesTheGeoBlockedState() {
        // The catalog refuses to describe it too, so the movie is the one a rail would hold.
        val blocked = Movie(id = "m-1005", title = "Deep Blue", description = "", images = emptyList(), duration = 5_400_000)
        assertEquals(VideoState.GeoBlocked, model(blocked).settled())
    }

    @Test
    fun noConnectionGivesItsState() {
        val movie = movie("m-1002")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        // Offline, the Playback API can't be reached.
        val unreachable = Catalog.Builder(EventEmitterImpl(), "1001").setBaseURL("http://127.0.0.1:9/playback/v1").build()
        assertEquals(VideoState.NoConnection, model(movie, unreachable).settled())
    }

    @Test
    fun leavingThePlayerSavesTheWatchProgress() = runBlocking {
        val movie = movie("m-1003")
        model(movie).updateBookmark(600_000, movie.duration)
        val loader = app.provideLoader()
        withTimeout(10_000) { loader.observeWatchedMovie("m-1003").first { it.watchedPosition == 600_000L } }
        Unit
    }

    @Test
    fun theVideoViewsEventsReachTheModelPauseAndSeek() {
        val model = model(movie("m-1001"))
        val video = (model.settled() as VideoState.Loaded).video
        // The video view plays on the emitter the catalog shares with the model, as PlayerActivity builds it.
        val view = BaseVideoView(RuntimeEnvironment.getApplication(), model.eventEmitter)
        view.add(video)
        assertEquals(listOf("English", "Arabic"), model.playerState.value.availableAudioTracks)
        assertEquals(listOf("English", "Arabic"), model.playerState.value.subtitleTracks)

        view.start()
        view.advance(400)
        assertEquals("400", model.analyticsParams["position"])
        model.eventEmitter.emit("bufferingStarted")
        assertEquals(VideoState.Buffering, model.videoState.value)
        view.pause()
        view.start()
        assertEquals(VideoState.Loaded(video), model.videoState.value)

        view.pause()
        assertTrue(!view.isPlaying)
        view.seekTo(250)
        assertEquals(250L, view.currentPositionLong)
        assertEquals("250", model.analyticsParams["position"])
    }

    @Test
    fun audioAndSubtitleChoicesSelectTheChosenTrack() {
        val model = model(movie("m-1001"))
        val view = BaseVideoView(RuntimeEnvironment.getApplication(), model.eventEmitter)
        view.add((model.settled() as VideoState.Loaded).video)

        model.eventEmitter.emit("selectAudioTrack", mapOf("track" to "ar"))
        assertEquals("ar", view.selectedAudioTrack)
        view.setClosedCaptioningEnabled(true)
        view.getClosedCaptioningController().selectCaptions(1)
        assertEquals("ar", view.getClosedCaptioningController().selectedLanguage)
    }
}
