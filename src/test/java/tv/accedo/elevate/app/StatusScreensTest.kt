package tv.accedo.elevate.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.awaitText
import testing.restartServer
import testing.startedActivity

/** A served status other than active shows its screen; "Try again" asks again and, once active, leads to the main screen. */
@RunWith(RobolectricTestRunner::class)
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
