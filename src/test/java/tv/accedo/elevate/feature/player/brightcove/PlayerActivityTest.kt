package tv.accedo.elevate.feature.player.brightcove

import android.os.Looper
import android.widget.ImageButton
import app.player.ui.AudioTrackSelectedAction
import app.player.ui.CaptionsSelectedAction
import caststate.PlayerState
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import playerstate.VideoState
import testing.ServerTest
import testing.configuredApp
import tv.accedo.elevate.domain.model.createMedia
import tv.app1001.android.R

/** The player screen as the app starts it for a movie, against the local server. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest : ServerTest() {

    private val app = configuredApp()

    private suspend fun until(done: () -> Boolean) = withTimeout(10_000) {
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            delay(20)
        }
    }

    private fun play(movieId: String): ActivityController<PlayerActivity> {
        val movie = runBlocking { app.assetRepositoryProvider.get().getMovie(movieId).getOrThrow() }
        val intent = PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), createMedia(movie))
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    }

    @Test
    fun playingAMovieLoadsItsVideoAndTheControlsAndTracksWork() = runBlocking {
        val controller = play("m-1001")
        val activity = controller.get()
        until { activity.videoView.isPlaying }
        assertTrue(activity.viewModel.videoState.value is VideoState.Loaded)

        // The controls: play/pause and fast-forward.
        activity.findViewById<ImageButton>(R.id.custom_play).performClick()
        assertFalse(activity.videoView.isPlaying)
        activity.findViewById<ImageButton>(R.id.custom_fast_forward).performClick()
        assertEquals(10_000L, activity.videoView.currentPositionLong)

        // The sheet's choices: the second audio track and the second subtitle (the first is "off" there, -1).
        activity.findViewById<ImageButton>(R.id.custom_captions).performClick()
        AudioTrackSelectedAction(activity)(1)
        assertEquals("ar", activity.videoView.selectedAudioTrack)
        CaptionsSelectedAction(activity)(1)
        assertTrue(activity.videoView.isClosedCaptioningEnabled)
        assertEquals("ar", activity.videoView.getClosedCaptioningController().selectedLanguage)
        CaptionsSelectedAction(activity)(-1)
        assertFalse(activity.videoView.isClosedCaptioningEnabled)

        // Leaving saves the watch progress, which continue watching then shows.
        controller.pause()
        withTimeout(10_000) { app.provideLoader().observeWatchedMovie("m-1001").first { it.watchedPosition == 10_000L } }
        Unit
    }

    @Test
    fun aConnectedCastDeviceTakesTheVideo() = runBlocking {
        val castContext = CastContext.getSharedInstance(RuntimeEnvironment.getApplication())
        castContext.sessionManager.startSession("Living room TV")
        val activity = play("m-1006").get()
        // Play Services are absent here: the test brings the Cast context, as CastContextListener would.
        activity.castDelegate.castContext = castContext
        activity.castDelegate.onResume(activity)
        until { activity.castDelegate.stateFlow.value.playback.media.id == "m-1006" }
        assertEquals(PlayerState.PLAYING, activity.castDelegate.stateFlow.value.playback.playerState)
        assertFalse(activity.isFinishing)
        castContext.sessionManager.endCurrentSession(true)
    }
}
