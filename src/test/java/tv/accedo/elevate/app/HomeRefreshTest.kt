package tv.accedo.elevate.app

import android.os.Looper
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.awaitText
import testing.controller
import testing.restartServer
import testing.startedActivity

/** Back from the background after the served refresh timeout, the app loads its configuration and home again. */
@RunWith(RobolectricTestRunner::class)
class HomeRefreshTest : ServerTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun serveAOneSecondTimeout() = restartServer { data -> data.edit("config.json", "\"timeoutForRefreshingHomepage\": 3600", "\"timeoutForRefreshingHomepage\": 1") }

        private fun File.edit(name: String, old: String, new: String) = resolve(name).run { writeText(readText().replace(old, new)) }
    }

    /**
     * Starts the manifest's androidx.startup provider before the activity, as the system does
     * (Robolectric starts no provider): it attaches the process lifecycle the app observes.
     */
    @get:Rule(order = 0)
    val startup = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Robolectric.setupContentProvider(InitializationProvider::class.java)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val app = startedActivity()

    @Test
    fun afterTheServedTimeoutInTheBackgroundTheHomeIsLoadedAgain() {
        app.awaitText("TV Guide")
        app.controller.pause().stop()
        // The process counts as stopped 700 ms after its last activity paused; then the timeout
        // passes on the clock the app reads (System.currentTimeMillis).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(1_500)
        restartServer { data -> data.edit("cms.json", "\"TV Guide\"", "\"TV Schedule\"") }
        app.controller.start().resume()
        app.awaitText("TV Schedule")
    }
}
