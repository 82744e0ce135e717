package app.navigation2

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.awaitText
import testing.startedActivity

/** The content routes of the main graph, through the started activity and the local server (the home page's: HomeJobsTest). */
@RunWith(RobolectricTestRunner::class)
class ContentRoutesTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    @Test
    fun theMyContentTabShowsItsPage() {
        app.awaitText("TV Guide")
        app.onNode(hasText("My content") and isSelectable()).performClick()
        app.awaitText("You have no saved movies.")
    }
}
