package tv.accedo.elevate.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ServerTest
import testing.awaitText
import testing.startedActivity

/** The started activity against the local server: the start, the main screen and its bar. */
@RunWith(RobolectricTestRunner::class)
class ElevateActivityTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    @Test
    fun theSplashLeadsToTheMainScreenWithTheServedBar() {
        app.awaitText("TV Guide")
        listOf("Home", "My content", "Downloads", "More").forEach { app.onNodeWithText(it).assertExists() }
        app.onNodeWithText("Home").assertIsSelected()
    }
}
