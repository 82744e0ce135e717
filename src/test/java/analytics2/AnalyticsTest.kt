/*
 * Checks, under Robolectric, that events tracked through the analytics hub reach Firebase
 * Analytics in the order tracked, each with its own params plus the global appName param, and that
 * login sets Firebase's user id while logout clears it.
 */
package analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.appComponent

/** The hub, as the application sets it up, hands every event to Firebase with its params and the global ones. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsReachFirebaseWithTheirParams() {
        // The result is unused, so the call is made only for what it sets up before the hub is
        // used.
        appComponent()
        val app = RuntimeEnvironment.getApplication()
        val firebase = FirebaseAnalytics.getInstance(app)
        // Events recorded before this test are counted here and dropped below, so the checks see
        // only the four events tracked next.
        val before = firebase.events.size

        Analytics.get().track(ScreenViewEvent("Home", "home"))
        Analytics.get().track(LoginEvent("user-1"))
        assertEquals("user-1", firebase.userId)
        Analytics.get().track(LogoutEvent)
        assertNull(firebase.userId)
        Analytics.get().track(ItemClickEvent("Top picks", "m1", "Night Train"))

        val events = firebase.events.drop(before)
        assertEquals(listOf("screen_view", "action_login", "action_logout", "action_click_item"), events.map { it.name })
        // Destructuring takes the four bundles in tracking order; the logout's params are skipped
        // here but still checked for appName at the end.
        val (screen, login, _, click) = events.map { it.params }
        assertEquals("Home", screen.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        assertEquals("home", screen.getString("screenType"))
        assertEquals("user-1", login.getString("userId"))
        assertEquals("m1", click.getString("contentId"))
        assertEquals("Top picks", click.getString("componentTitle"))
        events.forEach { assertEquals("App1001", it.params.getString("appName")) }
    }
}
