package tv.accedo.elevate.app.ui.cast

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cast.CastExpandedView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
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
import testing.ServerTest
import testing.configuredApp
import testing.signInBySms
import tv.accedo.vdk.chromecast.CastDelegate

/** The Cast bar over a connected device, the expanded controls it opens, and their bookmark on pause. */
@RunWith(RobolectricTestRunner::class)
class CastScreensTest : ServerTest() {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theBarShowsAndOpensTheExpandedControlsWhosePauseWritesTheBookmark() = runBlocking {
        val app = configuredApp()
        app.signInBySms(server)
        val movie = app.assetRepositoryProvider.get().getMovie("m-1004").getOrThrow()
        val castContext = CastContext.getSharedInstance(compose.activity)
        val delegate = CastDelegate(compose.activity)
        // Play Services are absent here: the test brings the Cast context, then a device playing the movie.
        delegate.castContext = castContext
        delegate.onResume(object : LifecycleOwner { override val lifecycle: Lifecycle = LifecycleRegistry(this) })
        val client = castContext.sessionManager.startSession("Living room TV").remoteMediaClient!!
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, movie.title) }
        delegate.loadRemoteMedia(MediaInfo.Builder(movie.id).setStreamDuration(movie.duration).setMetadata(metadata).build(), 0, true)

        var launched: Intent? = null
        compose.setContent { CastExpandedView(castDelegate = delegate, onLaunchCastExpandedView = { launched = it }) }
        compose.onNodeWithText(movie.title).performClick()
        assertEquals(AlsharCastExpandedActivity::class.java.name, launched!!.component!!.className)

        // The expanded controls follow the device; pausing the screen writes the bookmark.
        val expanded = Robolectric.buildActivity(AlsharCastExpandedActivity::class.java,
            launched!!.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", movie as android.os.Parcelable)).setup()
        client.seek(300_000)
        expanded.pause()
        withTimeout(10_000) { app.provideLoader().observeWatchedMovie("m-1004").first { it.watchedPosition == 300_000L } }
        castContext.sessionManager.endCurrentSession(true)
    }
}
