/*
 * Builds the player's view model directly from the configured app's providers and drives it with a
 * bare video view on the model's event emitter, with no activity. The model loads its movie
 * through the catalog. settled waits out Loading while running main-thread work. The test then
 * plays, pauses, seeks and emits events to check the video state and the analytics position.
 */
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

/** The player's view model as app/base/ViewModelFactoriesImpl.java builds it: its rules off the started path. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : ServerTest() {

    private val app = configuredApp()

    /**
     * Loads the movie through the asset repository, blocking; getOrThrow rethrows a failed load,
     * so the test stops there.
     */
    private fun movie(id: String): Movie = runBlocking { app.assetRepositoryProvider.get().getMovie(id).getOrThrow() }

    /**
     * The media reaches the model through SavedStateHandle under "KEY_ARG_MEDIA", as a navigation
     * argument would, and a caller can pass another catalog.
     */
    private fun model(movie: Movie, catalog: Catalog = app.catalogProvider.get()) = BrightcoveViewModel(
        Dispatchers.IO, SavedStateHandle(mapOf("KEY_ARG_MEDIA" to createMedia(movie))), AppComponent.createMapperFactory(app),
        ProgressUpdater(app.provideLoader(), 1), catalog, app.appInfoProvider.get(),
        AppComponent.createPresenterFactory(app), DeviceContentSource(app.provideCatalogService()), app.connectivityMonitorProvider.get(),
    )

    /** The video state once it has left Loading, running the main thread's work meanwhile. */
    private fun BrightcoveViewModel.settled(): VideoState = runBlocking {
        withTimeout(10_000) {
            // Polls every 20 ms, running the main looper's queued work so that the catalog's
            // callbacks can arrive; withTimeout throws after 10 seconds.
            while (videoState.value == VideoState.Loading) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        videoState.value
    }

    @Test
    fun bufferingShowsUntilPlayAndThePlayheadReachesTheAnalytics() {
        val model = model(movie("m-1001"))
        val video = (model.settled() as VideoState.Loaded).video
        // The video view plays on the emitter the catalog shares with the model, as PlayerActivity builds it.
        val view = BaseVideoView(RuntimeEnvironment.getApplication(), model.eventEmitter)
        view.add(video)

        view.start()
        // Advancing 400 ms of playback puts the playhead, as a string, in the analytics
        // parameters.
        view.advance(400)
        assertEquals("400", model.analyticsParams["position"])
        // bufferingStarted moves the state to Buffering, and starting playback again returns it to
        // Loaded with the same video.
        model.eventEmitter.emit("bufferingStarted")
        assertEquals(VideoState.Buffering, model.videoState.value)
        view.pause()
        view.start()
        assertEquals(VideoState.Loaded(video), model.videoState.value)

        view.pause()
        // A seek while paused also updates the analytics position, here to 250.
        view.seekTo(250)
        assertEquals("250", model.analyticsParams["position"])
    }
}
