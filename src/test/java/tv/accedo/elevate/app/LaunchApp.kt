package tv.accedo.elevate.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.ServerTest
import testing.awaitText
import testing.startedActivity
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The start command: starts the local server, launches ElevateActivity under Robolectric, writes
 * a PNG of what it shows once the start has routed (target/screenshots/launch-0-start.png), then
 * clicks each text of `-Dlaunch.clicks` in turn and writes a PNG after each click
 * (launch-1-after-TV_Guide.png...), on a phone-sized screen (411×891 dp, as the account tests use).
 * Outside the normal test run (its name does not end in Test):
 *
 *   mvn -B test -Dtest=LaunchApp -Dlaunch.clicks="TV Guide,More"
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : ServerTest() {

    @get:Rule
    val app = startedActivity()

    @Test
    fun launch() {
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            app.activity.viewModel.uiStateFlow.value.applicationStatus != ApplicationStatus.NO_OP
        }
        var step = 0
        shot("launch-${step++}-start")
        System.getProperty("launch.clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { text ->
            app.awaitText(text)
            app.onNodeWithText(text).performClick()
            shot("launch-${step++}-after-${text.replace(Regex("[^A-Za-z0-9]+"), "_")}")
        }
    }

    /** Lets the screen settle (loads from the local server run on other threads), then draws it. */
    private fun shot(name: String) {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        app.waitForIdle()
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshots.dir", "target/screenshots"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
