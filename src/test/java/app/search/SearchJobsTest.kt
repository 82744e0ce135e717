package app.search

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit
import localserver.LocalServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.ServerTest
import testing.awaitText
import testing.restartServer
import testing.startLocalServer
import testing.startedActivity

/** The search through the started activity, against the local server serving search pages of two. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : ServerTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun pagesOfTwo() = restartServer { data ->
            File(data, "config.json").run { writeText(readText().replace("\"carouselDisplayLimit\": 15", "\"carouselDisplayLimit\": 2")) }
        }
    }

    @get:Rule
    val app = startedActivity()

    /** Types [query] into the search field and runs the main looper past the served debounce (300 ms). */
    private fun type(query: String) {
        app.onNode(hasSetTextAction()).performTextReplacement(query)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    private val movies = listOf("Desert Road", "City of Lights", "The Last Falcon", "Night Market", "Deep Blue", "Iron Harbour")

    private fun openSearch() {
        app.awaitText("Iron Harbour")
        // The home page's search button: the top bar's second button (an icon, after the sign-in one).
        app.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun searchWaitsForTheMinimumLettersShowsTheTabsPagesSaysWhenNothingMatchesAndOpensAResult() {
        openSearch()

        // Below the threshold the search page's row shows.
        app.awaitText("Popular searches")
        type("Sa")
        app.onNodeWithText("Movies").assertDoesNotExist()
        app.awaitText("Desert Road")

        type("zzzz")
        app.awaitText("No results found for \"zzzz\"")

        // Pages of two: more than two movies shown means the next page came.
        type("the")
        app.awaitText("Series")
        listOf("Movies", "Series", "TV shows").forEach { app.onNodeWithText(it).assertExists() }
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            movies.count { app.onAllNodes(hasText(it) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() } > 2
        }

        type("Sand")
        app.onNodeWithText("Series").performClick()
        app.awaitText("Sand and Stars")
        app.onAllNodes(hasText("Sand and Stars") and hasClickAction()).onFirst().performClick()
        app.awaitText("Episodes")
    }

    @Test
    fun aResultThatFailsToOpenSaysSoEachTimeAndOpensOnceTheServerAnswers() {
        openSearch()
        type("Desert")
        app.awaitText("Desert Road")
        val port = URI(server.baseUrl).port
        server.stop()
        // Each failed opening shows the alert, also after the first one was dismissed.
        repeat(2) {
            app.onAllNodes(hasText("Desert Road") and hasClickAction()).onFirst().performClick()
            app.awaitText("OK")
            app.onNodeWithText("OK").performClick()
        }
        server = startLocalServer(LocalServer(port = port))
        app.onAllNodes(hasText("Desert Road") and hasClickAction()).onFirst().performClick()
        app.awaitText("Two strangers share a long drive across the empty quarter. A film from the 1001 catalogue.")
    }
}
