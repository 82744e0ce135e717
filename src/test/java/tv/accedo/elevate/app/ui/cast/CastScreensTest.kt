package tv.accedo.elevate.app.ui.cast

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.LifecycleRegistry
import caststate.PlayerState
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.appComponent
import testing.awaitOnMain
import testing.awaitText
import testing.signInBySms
import testing.startedActivity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.vdk.chromecast.CastDelegate

/** Play with a Cast device connected, from the started app: the device, the bar, the expanded controls. */
@RunWith(RobolectricTestRunner::class)
class CastScreensTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /** The main activity's Cast delegate, among its lifecycle observers. */
    private fun castDelegate(): CastDelegate {
        val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        return (field.get(app.activity.lifecycle) as Iterable<Map.Entry<*, *>>).map { it.key }.filterIsInstance<CastDelegate>().single()
    }

    @Test
    fun playWithADeviceCastsTheMovieAndTheBarOpensTheExpandedControlsWhosePauseWritesTheBookmark() = runBlocking {
        app.awaitText("New movies")
        val graph = appComponent()
        graph.signInBySms(server)
        // Play Services are absent here: the test brings the Cast context, as CastContextListener would, then a device.
        val castContext = CastContext.getSharedInstance(app.activity)
        val delegate = castDelegate()
        delegate.castContext = castContext
        delegate.onResume(app.activity)
        val client = castContext.sessionManager.startSession("Living room TV").remoteMediaClient!!

        app.awaitText("Iron Harbour")
        app.onAllNodesWithText("Iron Harbour")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("Play")
        app.onAllNodesWithText("Play")[0].performClick()
        awaitOnMain { delegate.stateFlow.value.playback.media.id == "m-1006" }
        assertEquals(PlayerState.PLAYING, delegate.stateFlow.value.playback.playerState)

        // The bar under the page shows the device's video; a tap opens the expanded controls for the movie.
        app.onNode(hasText("Iron Harbour") and hasClickAction()).performClick()
        val launched = shadowOf(app.activity).nextStartedActivity
        assertEquals(AlsharCastExpandedActivity::class.java.name, launched.component!!.className)
        assertEquals("m-1006", (launched.getParcelableExtra<android.os.Parcelable>("KEY_ARG_CAST_EXPANDED_ASSET") as Asset).id)

        // The expanded controls follow the device; pausing the screen writes the bookmark.
        val expanded = Robolectric.buildActivity(AlsharCastExpandedActivity::class.java, launched).setup()
        client.seek(300_000)
        expanded.pause()
        withTimeout(10_000) { graph.provideLoader().observeWatchedMovie("m-1006").first { it.watchedPosition == 300_000L } }
        castContext.sessionManager.endCurrentSession(true)
        expanded.stop().destroy()
        Unit
    }
}
