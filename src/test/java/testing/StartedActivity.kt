package testing

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import java.time.Duration
import java.net.URI
import localserver.LocalServer
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.accedo.elevate.app.ElevateActivity

/** The main activity under a compose rule: its screens can be read and clicked. */
typealias StartedActivity = AndroidComposeTestRule<LaunchRule, ElevateActivity>

/**
 * ElevateActivity started as the launcher starts it, in a test class that extends [ServerTest]
 * (so the local server runs): `@get:Rule val app = startedActivity()`, then `app.awaitText("Home")`
 * and `app.onNodeWithText("TV Guide").performClick()`.
 */
fun startedActivity(intent: Intent? = null): StartedActivity = AndroidComposeTestRule(LaunchRule(intent)) { it.activity }

/** The activity's Robolectric controller: moves it through its lifecycle, hands it new intents. */
val StartedActivity.controller get() = activityRule.controller

/**
 * Launches the activity (with [intent], such as a deep link) once the user has allowed
 * notifications: the start asks for them (API 33 and later) and closes the app when they are
 * refused. Robolectric's controller starts it: ActivityScenario would lose track of it, since the
 * activity hands its intent to the UI and clears its own.
 */
class LaunchRule(private val intent: Intent?) : TestRule {
    lateinit var controller: ActivityController<ElevateActivity>
    val activity: ElevateActivity get() = controller.get()
    /** The splash's intro clip, ended by the rule once it showed. */
    lateinit var splashClip: VideoView

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            controller = Robolectric.buildActivity(ElevateActivity::class.java, intent).setup()
            completeSplashClip()
            try {
                base.evaluate()
            } finally {
                controller.pause().stop().destroy()
                // Compose applies the state written while the screen is torn down on the main
                // looper; left queued, the next test's Compose would never go idle.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}

/**
 * Ends the splash's intro clip as its end would: Robolectric's VideoView never completes by itself.
 * Waits (running the main looper) for the clip's VideoView in the activity's window.
 */
private fun LaunchRule.completeSplashClip() {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val video = activity.window.decorView.videoView()
        if (video != null) {
            splashClip = video
            return shadowOf(video).onCompletionListener.onCompletion(null)
        }
        check(System.currentTimeMillis() < deadline) { "the splash clip never showed" }
    }
}

/** The first VideoView in this view's tree. */
fun View.videoView(): VideoView? = this as? VideoView
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).videoView() } }

/**
 * Runs the main looper and the UI until a node with [text] shows, for at most [millis]: the start
 * loads from the local server on other threads.
 */
fun StartedActivity.awaitText(text: String, millis: Long = 20_000) = waitUntil(millis) {
    shadowOf(Looper.getMainLooper()).idle()
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/**
 * Serves a copy of the data files that [edit] changes, on the same port, so the app finds it where
 * it looks: for a class's `@BeforeClass` (after [ServerTest]'s), or between steps of a test.
 */
fun restartServer(edit: (File) -> Unit = {}) {
    val port = URI(ServerTest.server.baseUrl).port
    val data = File.createTempFile("localserver", "").apply { delete() }
    File("stubs/localserver/data").copyRecursively(data)
    edit(data)
    ServerTest.server.stop()
    ServerTest.server = startLocalServer(LocalServer(data, port))
}
