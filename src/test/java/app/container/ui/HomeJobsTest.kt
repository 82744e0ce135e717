package app.container.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import android.os.Looper
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.awaitText
import testing.restartServer
import testing.startedActivity

/**
 * The home page's jobs through the started activity, against the local server serving pages of
 * three and a guest home page with the "All movies" row (the row that has "See all").
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : ServerTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun pagesOfThree() = restartServer { data ->
            File(data, "config.json").run { writeText(readText().replace("\"ovpPageSize\": 25", "\"ovpPageSize\": 3")) }
            File(data, "cms.json").run { writeText(readText().replace("\"cnt-hero\", \"cnt-continue\", \"cnt-new-movies\"", "\"cnt-hero\", \"cnt-all-movies\", \"cnt-new-movies\"")) }
        }
    }

    @get:Rule
    val app = startedActivity()

    /** Taps the first card showing [title]. */
    private fun tap(title: String) = app.onAllNodes(hasText(title) and hasClickAction()).onFirst().performClick()

    /** Scrolls the page's list (the outermost scrolling node) to the node showing [text]. */
    private fun scrollTo(text: String) = app.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))

    /** Waits until the screen shows no [text] (the page that had it is left). */
    private fun awaitGone(text: String) = app.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        app.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun theHomePageShowsTheHeroCarouselsAndGridAndTheHeroOpensDetails() {
        app.awaitText("Iron Harbour")
        // The top bar's search button (the second button, after the sign-in one) is on screen, a tap opens the search.
        app.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].assertIsDisplayed().performClick()
        app.onNode(hasSetTextAction()).assertIsDisplayed()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitText("Iron Harbour")
        app.onNodeWithText("New movies").assertExists()
        scrollTo("Kitchen Stories")
        app.onNodeWithText("Series and shows").assertExists()
        scrollTo("Browse")
        // The grid's first row: "Browse" is alphabetical.
        app.awaitText("Deep Blue")
        // The hero pager's current page (between the pages left and right of it): the first featured, a movie.
        // Its banner fills the page (so its image is asked for at that size) and a tap on it opens it.
        scrollTo("All movies")
        app.onAllNodes(hasScrollToIndexAction())[1].onChildren()[1].assertIsDisplayed().performClick()
        app.awaitText("Two strangers share a long drive across the empty quarter. A film from the 1001 catalogue.")
    }

    @Test
    fun seeAllOpensTheRowsGridWhichLoadsTheNextPageAndOpensDetails() {
        // "See all" shows once the row's first page has loaded.
        app.awaitText("See all")
        app.onAllNodesWithText("See all").onFirst().performClick()
        awaitGone("See all")
        app.onNodeWithText("All movies").assertExists()
        // "All movies" is alphabetical: the second page of three is "Iron Harbour", "Night Market", "The Last Falcon".
        app.awaitText("Night Market")
        tap("Night Market")
        app.awaitText("Three friends open a food stall and nothing goes to plan. A film from the 1001 catalogue.")
    }

    @Test
    fun aCategoryCardOpensItsPageWhichOpensDetails() {
        app.awaitText("Iron Harbour")
        scrollTo("Categories")
        scrollTo("Comedy")
        // A category of shows lists its shows.
        app.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText("Comedy"))).onLast().performScrollToNode(hasText("Drama series"))
        tap("Drama series")
        awaitGone("Categories")
        app.awaitText("Sand and Stars")
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitText("Categories")
        scrollTo("Comedy")
        tap("Drama")
        awaitGone("Categories")
        app.onNodeWithText("Drama").assertExists()
        app.awaitText("City of Lights")
        tap("Desert Road")
        app.awaitText("Two strangers share a long drive across the empty quarter. A film from the 1001 catalogue.")
    }
}
