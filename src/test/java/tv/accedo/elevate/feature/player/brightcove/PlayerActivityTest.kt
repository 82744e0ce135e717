/*
 * Opens the player screen the way the started app does, from a movie's page, and checks the
 * activity and its view model against the local server. Each test goes through openMovie and then
 * play or started, which build PlayerActivity from the intent the app asked for. settled waits out
 * Loading, and leave ends the screen so that nothing of it runs into the next test. The tests
 * cover loading, the controls and track sheet, saved progress, the geo-block and no-connection
 * states, and handing the video to a Cast session.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ImageButton
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.player.ui.AudioTrackSelectedAction
import app.player.ui.CaptionsSelectedAction
import caststate.PlayerState
import com.brightcove.player.model.DeliveryType
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import playerstate.VideoState
import testing.ServerTest
import testing.appComponent
import testing.awaitOnMain
import testing.awaitText
import testing.controller
import testing.startLocalServer
import localserver.LocalServer
import java.io.File
import java.net.URI
import testing.signInBySms
import testing.startedActivity
import tv.app1001.android.R

/** The player screen as the started app opens it from a movie's page, against the local server. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /**
     * Waits for the home screen, signs in over the local server, then opens the movie's page and
     * waits for its Play button.
     */
    private fun openMovie(title: String = "Iron Harbour") {
        app.awaitText("New movies")
        appComponent().signInBySms(server)
        app.awaitText(title)
        // The row may sit under the bottom bar: its click action, as a tap on it does.
        app.onAllNodesWithText(title)[0].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("Play")
    }

    /** Taps Play and starts the player screen the app asked for. */
    private fun play(): ActivityController<PlayerActivity> {
        // Past the page's debounce of a tap before.
        app.mainClock.advanceTimeBy(1_000)
        // The first Play node is taken when several match.
        app.onAllNodesWithText("Play")[0].performClick()
        return started()
    }

    /** The player screen the app asked for. */
    private fun started(): ActivityController<PlayerActivity> {
        // Robolectric records the intent instead of starting the activity, so the test waits for
        // it and builds the activity from it through its full setup.
        awaitOnMain { shadowOf(app.activity).peekNextStartedActivity() != null }
        val intent = shadowOf(app.activity).nextStartedActivity
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    }

    private fun ActivityController<PlayerActivity>.settled(): VideoState {
        // Runs main-thread work until the state is anything but Loading, then returns that state,
        // whether Loaded or an error state.
        awaitOnMain { get().viewModel.videoState.value != VideoState.Loading }
        return get().viewModel.videoState.value
    }

    /** Ends the screen, so its window recomposer (the track sheet's) stops with this test. */
    private fun ActivityController<PlayerActivity>.leave() {
        // Idling after destroy runs the work that the teardown posts to the main thread.
        pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playingAMovieLoadsItsVideoThroughTheCatalogAndTheControlsAndTracksWork() {
        openMovie()
        val controller = play()
        val activity = controller.get()
        val video = (controller.settled() as VideoState.Loaded).video
        assertEquals("m-1006", video.id)
        // An MP4 URL ending in the local media path shows the catalog's source was used.
        assertTrue(video.sourceCollections.getValue(DeliveryType.MP4).sources.first().url.endsWith("/media/blackvid.mp4"))
        assertTrue(activity.videoView.isPlaying)
        // The sheet's track indices below follow this order, so audio index 1 is Arabic.
        assertEquals(listOf("English", "Arabic"), activity.viewModel.playerState.value.availableAudioTracks)

        // The controls: pause and fast-forward.
        activity.findViewById<ImageButton>(R.id.custom_play).performClick()
        // The play button toggles, so on a playing video it pauses.
        assertFalse(activity.videoView.isPlaying)
        activity.findViewById<ImageButton>(R.id.custom_fast_forward).performClick()
        // From position 0, one fast-forward moves the playhead to 10 seconds.
        assertEquals(10_000L, activity.videoView.currentPositionLong)

        // The sheet's choices: the second audio track and the second subtitle (the first is "off" there, -1).
        activity.findViewById<ImageButton>(R.id.custom_captions).performClick()
        // The captions button opens the track sheet as the dialog's one child, and choosing an
        // audio track closes it again.
        assertEquals(1, activity.trackSelectionDialog.childCount)
        AudioTrackSelectedAction(activity)(1)
        assertEquals(0, activity.trackSelectionDialog.childCount)
        assertEquals("ar", activity.videoView.selectedAudioTrack)
        CaptionsSelectedAction(activity)(1)
        assertTrue(activity.videoView.isClosedCaptioningEnabled)
        assertEquals("ar", activity.videoView.getClosedCaptioningController().selectedLanguage)
        // Index -1 is the sheet's "off" choice.
        CaptionsSelectedAction(activity)(-1)
        assertFalse(activity.videoView.isClosedCaptioningEnabled)
        controller.leave()
    }

    @Test
    fun leavingThePlayerSavesTheProgressThatContinueWatchingShows() {
        openMovie()
        val controller = play()
        controller.settled()
        // The 600-second position is saved when the screen is left, and the Continue watching row
        // then appears on the home screen.
        controller.get().videoView.seekTo(600_000)
        controller.leave()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitText("Continue watching")
        // Its card (the row above New movies) plays on from there.
        app.onAllNodesWithText("Iron Harbour")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The player started from the card resumes at the saved 600_000 ms.
        started().apply { settled(); assertEquals(600_000L, get().videoView.currentPositionLong) }.leave()
    }

    @Test
    fun aGeoBlockAndNoConnectionGiveTheirStates() {
        openMovie()
        // With the client country set to "fr", the server refuses the movie and the state settles
        // as GeoBlocked.
        server.clientCountry = "fr"
        play().apply {
            assertEquals(VideoState.GeoBlocked, settled())
            // The screen says why, in the app's strings, and its button leaves.
            app.awaitText("This content is not available in your region.")
            // The last "Back" node is the screen's button, and clicking it finishes the activity.
            app.onAllNodesWithText("Back").onLast().performClick()
            assertTrue(get().isFinishing)
        }.leave()

        // The country goes back to "ae", so that only the connection decides the next case.
        server.clientCountry = "ae"
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        // The port is kept so that the server can come back on the same one, which the app's base
        // URL still points at.
        val port = URI(server.baseUrl).port
        server.stop()
        try {
            // With no network and the server down, the state settles as NoConnection and the
            // matching message is shown.
            play().apply { assertEquals(VideoState.NoConnection, settled()); app.awaitText("Check your connection and try again.") }.leave()
        } finally {
            // Runs even when an assertion fails and replaces the shared server with the new
            // instance.
            server = startLocalServer(LocalServer(File("stubs/localserver/data"), port))
        }
    }

    @Test
    fun aConnectedCastDeviceTakesTheVideo() = runBlocking {
        val castContext = CastContext.getSharedInstance(RuntimeEnvironment.getApplication())
        openMovie()
        val controller = play()
        // The session starts before the delegate resumes with the context, so it is already
        // connected when onResume runs.
        castContext.sessionManager.startSession("Living room TV")
        val activity = controller.get()
        // Play Services are absent here: the test brings the Cast context, as CastContextListener would.
        activity.castDelegate.castContext = castContext
        activity.castDelegate.onResume(activity)
        withTimeout(10_000) {
            // Polls every 20 ms, running the main looper's work, until the Cast state's media is
            // m-1006; withTimeout throws after 10 seconds.
            while (activity.castDelegate.stateFlow.value.playback.media.id != "m-1006") {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        // After the handover, Cast playback reports PLAYING and the phone's player screen stays
        // open.
        assertEquals(PlayerState.PLAYING, activity.castDelegate.stateFlow.value.playback.playerState)
        assertFalse(activity.isFinishing)
        // true also stops casting on the receiver before the screen is ended.
        castContext.sessionManager.endCurrentSession(true)
        controller.leave()
    }
}
