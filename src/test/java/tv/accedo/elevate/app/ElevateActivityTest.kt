/*
 * Launches ElevateActivity through startedActivity, which grants notifications and completes the
 * splash clip, and checks the main screen against the local server. The tests cover the splash
 * clip, plus the colours and typography applied from the served configuration. They also cover tab
 * switching with its analytics events and the More menu, deep links handed to the running
 * activity, and the offline banner after the network drops. The last checks the push service's
 * notification and a debuggable start's token request. The menu test restarts the server with an
 * edited CMS, then restarts it again with unedited data, so later tests see the original menu.
 */
package tv.accedo.elevate.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import app.login.awaitNode
import app.login.tab
import testing.ServerTest
import testing.appComponent
import testing.awaitMain
import testing.awaitText
import testing.controller
import testing.restartServer
import testing.startedActivity
import theme.appColors
import theme.appTypography
import theme.defaultTypography
import timber.log.Timber
import tv.accedo.elevate.app.service.AlSharFirebaseMessagingService
import tv.app1001.android.R

/** The started activity against the local server: the start, the main screen and what it handles. */
@RunWith(RobolectricTestRunner::class)
class ElevateActivityTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theSplashClipPlaysThenLeadsToTheMainScreenWithTheServedBarColoursAndTypography() {
        // LaunchRule sets splashClip before the test body runs; the clip must point at the raw
        // resource and have been started, with the rule ending it only through its completion
        // listener.
        val clip = shadowOf(app.activityRule.splashClip)
        assertEquals("android.resource://tv.app1001.android/${R.raw.blackvid}", clip.videoURIString)
        assertEquals(ShadowVideoView.START, clip.currentVideoState)
        app.awaitText("TV Guide")
        listOf("Home", "My content", "Downloads", "More").forEach { app.onNodeWithText(it).assertExists() }
        app.onNodeWithText("Home").assertIsSelected()
        // Expected values come from the palette the config service holds, so the check follows
        // whatever configuration the server sent.
        val palette = appComponent().provideConfigService().config.colorPalette
        assertEquals(Color(palette.getValue("accent")), appColors.accent)
        assertEquals(Color(palette.getValue("background")), appColors.background)
        assertEquals(defaultTypography, appTypography.typography)
    }

    @Test
    fun aTabTapShowsTheTabAndTracksItAndMoreLeadsToSettingsAndTheItemsTheBarLeavesOut() {
        app.awaitText("TV Guide")
        val analytics = FirebaseAnalytics.getInstance(context)
        listOf("TV Guide", "My content", "Downloads", "Home").forEach { tab ->
            val before = analytics.events.size
            // the tab of the bar (a tab's screen may show its title too)
            app.onNode(hasText(tab) and isSelectable()).performClick()
            app.onNode(hasText(tab) and isSelectable()).assertIsSelected()
            // Counting only events added since before the tap means each tap must log its own
            // action_click_menu event.
            assertTrue(analytics.events.drop(before).any { it.name == "action_click_menu" })
        }
        // The More page's Settings row opens the settings page.
        app.tab("More").performClick()
        app.onNodeWithText("Settings").performClick()
        // Help disappearing shows that the More page has been left for the settings page.
        app.waitUntil { shadowOf(Looper.getMainLooper()).idle(); app.onAllNodesWithText("Help").fetchSemanticsNodes().isEmpty() }
        app.onNodeWithText("Log in").assertExists()
        // With six served items, the bar's More entry (its fifth, MoreItem, has no title) lists the sixth.
        restartServer { data -> data.resolve("cms.json").run { writeText(readText().replace("\"menu-downloads\", \"menu-more\"]", "\"menu-downloads\", \"menu-more\", \"menu-help\"]")) } }
        // Makes the activity's view model load again, so it reads the edited menu from the
        // restarted server.
        app.activity.viewModel.retry()
        // The bar's untitled fifth entry is matched as a selectable node with empty text, and
        // tab("") taps it.
        app.awaitNode(hasText("") and isSelectable())
        app.tab("").performClick()
        app.awaitText("Help")
        // Serves unedited data again on the same port for the tests that follow.
        restartServer()
    }

    @Test
    fun aDeepLinkOpensHelpTermsAndTheTvGuide() {
        app.awaitText("TV Guide")
        // The controller hands each link to the already running activity instead of building a new
        // one.
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("streaming://app.streaming.example/help")))
        app.awaitText("Questions about your account or playback? Write to help@app1001.example.")
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/terms_and_conditions")))
        app.awaitText("By using App1001 you agree to watch responsibly. These terms are a local stand-in.")
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("streaming://app.streaming.example/epg")))
        // The epg link must select the TV Guide tab in the bar, not just show its text.
        app.awaitNode(hasText("TV Guide") and isSelectable() and isSelected())
    }

    @Test
    fun losingTheConnectionShowsTheOfflineBanner() {
        app.awaitText("TV Guide")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The current network is kept before clearing it, because onLost needs that network
        // object.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Every registered callback is told about the loss, the way the platform reports it.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        app.awaitText("No internet connection")
    }

    @Test
    fun aPushMessageShowsANotificationAndADebuggableStartAsksForTheToken() {
        val message = RemoteMessage(Bundle().apply {
            // Keys in the gcm.n namespace give the message a notification payload; its title and
            // body become the posted notification's android.title and android.text extras.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New episode")
            putString("gcm.n.body", "Season 2 is out")
        })
        Robolectric.buildService(AlSharFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // single() requires exactly one notification to have been posted.
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New episode", shown.extras.getString("android.title"))
        assertEquals("Season 2 is out", shown.extras.getString("android.text"))

        // A debuggable start, with Firebase started as the manifest's provider starts it, asks for the
        // token; there is no FCM server here, so the listener logs the failure.
        val logged = mutableListOf<String>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(log)
        // Setting FLAG_DEBUGGABLE on the application info makes the next start take the debuggable
        // path.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Initialises Firebase as the manifest's provider would, before the activity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // A second activity, separate from the rule's one, so the debuggable flag is in force when
        // it starts.
        val debuggable = Robolectric.buildActivity(ElevateActivity::class.java).setup()
        try {
            // Waits up to 30 seconds because the token request fails asynchronously; the logged
            // message is the only sign that it ran.
            awaitMain(30_000) { "FCMService Fetching FCM registration token failed" in logged }
        } finally {
            // Tears down the activity and uproots the tree even on timeout, so neither is left
            // behind for later tests.
            debuggable.pause().stop().destroy()
            Timber.uproot(log)
        }
    }
}

