package tv.accedo.elevate.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.ServerTest
import testing.awaitText
import testing.restartServer
import testing.startedActivity

/** A served status other than active shows its screen; "Try again" asks again and, once active, leads to the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatusScreensTest : ServerTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun serveMaintenance() = restartServer { File(it, "status.json").writeText("""{"status": "MAINTENANCE", "message": ""}""") }
    }

    @get:Rule
    val app = startedActivity()

    @Test
    fun maintenanceShowsItsScreenAndTryAgainLeadsToTheMainScreenOnceActive() {
        app.awaitText("Under maintenance")
        // The icon (96 dp, 30 dp above the title) shows light, in the served on-background colour
        // (#F2F2F2 at the content alpha), on the dark background.
        val title = app.onNodeWithText("Under maintenance").fetchSemanticsNode().boundsInWindow
        val view = app.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val (gap, size) = with(app.density) { 30.dp.toPx() to 96.dp.toPx() }
        val icon = (title.top - gap - size).toInt() until (title.top - gap).toInt()
        val across = (title.center.x - size / 2).toInt() until (title.center.x + size / 2).toInt()
        assertTrue(icon.any { y -> across.any { x -> screen.getPixel(x, y) and 0xFF > 0xC0 } })
        restartServer()
        app.onNodeWithText("Try again").performClick()
        app.awaitText("TV Guide")
    }
}

/** A served minimum version above the app's shows the update dialog. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest : ServerTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun serveNewerMinimum() = restartServer { data ->
            val config = File(data, "config.json")
            config.writeText(config.readText().replace("\"minRequiredVersionAndroid\": \"0.0.0\"", "\"minRequiredVersionAndroid\": \"99.0.0\""))
        }
    }

    @get:Rule
    val app = startedActivity()

    @Test
    fun aNewerMinimumVersionShowsTheUpdateDialog() {
        app.awaitText("Update required")
        app.onNodeWithText("Update").assertExists()
    }
}
