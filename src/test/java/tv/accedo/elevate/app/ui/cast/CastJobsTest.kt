/*
 * Checks the Cast delegate apart from the started app, with a plain Robolectric application, a
 * shared Cast context the test sets and a bare lifecycle owner. stateFlow is read after each step,
 * so a load with no session, then starting a session, then ending it drive the connection state
 * through NO_DEVICE_AVAILABLE, CONNECTED and NOT_CONNECTED.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import caststate.ConnectionState
import caststate.LoadResult
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.vdk.chromecast.CastDelegate

/** The Cast delegate's connection states and a load without a device, off the started app's path. */
@RunWith(RobolectricTestRunner::class)
class CastJobsTest {

    @Test
    fun theDelegateFollowsTheConnectionAndFailsALoadWithoutADevice() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val delegate = CastDelegate(context)
        // Play Services are absent here: the test brings the Cast context.
        val castContext = CastContext.getSharedInstance(context)
        delegate.castContext = castContext
        // onResume is called by hand on a fresh lifecycle owner so the delegate begins following
        // the Cast context set just before.
        delegate.onResume(object : LifecycleOwner { override val lifecycle: Lifecycle = LifecycleRegistry(this) })
        assertEquals(ConnectionState.NO_DEVICE_AVAILABLE, delegate.stateFlow.value.connectionState)
        // No session has been started yet, so the load has no device to go to and gives Failed.
        assertEquals(LoadResult.Failed, delegate.loadRemoteMedia(MediaInfo.Builder("m-1006").build(), 0, true))
        castContext.sessionManager.startSession("Living room TV")
        assertEquals(ConnectionState.CONNECTED, delegate.stateFlow.value.connectionState)
        castContext.sessionManager.endCurrentSession(true)
        assertEquals(ConnectionState.NOT_CONNECTED, delegate.stateFlow.value.connectionState)
    }
}
