package app.player

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import tv.app1001.android.R

/** The splash's intro clip: it plays the bundled clip and, when done, the splash goes on. */
@RunWith(RobolectricTestRunner::class)
class VideoScreenTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun View.videoView(): VideoView? = this as? VideoView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).videoView() } }

    @Test
    fun theIntroClipPlaysAndItsEndGoesOn() {
        var done = false
        compose.setContent { VideoScreen.ScreenContent { done = true } }
        compose.waitForIdle()
        val video = compose.activity.window.decorView.videoView()!!
        val shadow = shadowOf(video)
        assertEquals("android.resource://tv.app1001.android/${R.raw.blackvid}", shadow.videoURIString)
        assertEquals(ShadowVideoView.START, shadow.currentVideoState)
        shadow.onCompletionListener.onCompletion(null)
        assertTrue(done)
    }
}
