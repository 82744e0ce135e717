/*
 * Drives the started app on a phone-sized screen, against the local server, through the profile
 * page, My content and the More page's account rows. Sign-in goes through signInBySms on the app
 * component rather than the UI, and the screens then follow the stored session. Outcomes are read
 * from the stored credentials, the catalog service's language flow and the recorded analytics
 * events.
 */
package app.profile

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.login.awaitNode
import app.login.tab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.appComponent
import testing.awaitText
import testing.signInBySms
import testing.startedActivity

/** The profile, my content and the More page's account rows, from the started app. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /**
     * An empty id means signed out.
     */
    private fun user() = appComponent().localUserAuthProvider.get().getUserCredentials()

    /**
     * Waits for startup before signing in. It then opens More and waits for Log out, which shows
     * the signed-in state.
     */
    private fun signedInOnTheMorePage() {
        app.awaitText("TV Guide")
        appComponent().signInBySms(server)
        app.tab("More").performClick()
        app.awaitText("Log out")
    }

    @Test
    fun theProfileSwitchesWifiOnlySignsOutAndChangesTheLanguage() {
        signedInOnTheMorePage()
        app.onNodeWithText("Profile").performClick()
        app.awaitText("Download only on Wi-Fi")
        // The Wi-Fi only switch starts on. After the click the test waits for an off toggle rather
        // than asserting at once, because the change lands asynchronously.
        app.onNode(isToggleable()).assertIsOn().performClick()
        app.awaitNode(isToggleable() and isOff())

        // Signing out from the profile returns the More page to Log in and clears the stored id.
        app.onNodeWithText("Sign out").performClick()
        app.awaitText("Log in")
        assertTrue(user().id.isEmpty())

        app.onNodeWithText("Profile").performClick()
        app.awaitText("English")
        app.onNodeWithText("English").performClick()
        app.awaitText("العربية")
        // the other language's radio button (the rows are siblings)
        app.onNode(isNotSelected() and hasAnySibling(hasText("العربية")), useUnmergedTree = true).performClick()
        app.onNodeWithText("The application will restart.").assertExists()
        app.onNodeWithText("OK").performClick()
        // After the restart the tab label shows in Arabic, and the catalog's language flow reports
        // "ar".
        app.awaitText("دليل البرامج")
        assertEquals("ar", runBlocking { appComponent().provideCatalogService().language.first() })
    }

    @Test
    fun myContentListsFavouritesInMoviesSeriesAndTvTabs() {
        app.awaitText("TV Guide")
        val component = appComponent()
        component.signInBySms(server)
        val content = component.assetRepositoryProvider.get()
        // Marks one movie and two shows as favourites through the loader, blocking until each is
        // stored, before My content opens.
        runBlocking {
            val loader = component.provideLoader()
            loader.setMediaFavorite(content.getMovie("m-1003").getOrThrow(), true)
            loader.setMediaFavorite(content.getShow("s-2001").getOrThrow(), true)
            loader.setMediaFavorite(content.getShow("s-2002").getOrThrow(), true)
        }
        app.tab("My content").performClick()
        app.awaitText("The Last Falcon")
        // The page opens on the movies tab. The Series and TV shows tabs each list one of the
        // favourite shows.
        app.onNodeWithText("Series").performClick()
        app.awaitText("Sand and Stars")
        app.onNodeWithText("TV shows").performClick()
        app.awaitText("Kitchen Stories")
    }

    @Test
    fun theMorePageShowsTheLoginRowAndDeletesTheAccount() {
        app.awaitText("TV Guide")
        app.tab("More").performClick()
        app.awaitText("Log in")
        // The page reports its screen view.
        assertTrue(FirebaseAnalytics.getInstance(app.activity).events.any { e -> e.name == "screen_view" && e.params.keySet().any { e.params.get(it) == "Settings" } })
        appComponent().signInBySms(server)
        app.awaitText("Log out")
        app.onNodeWithText("Delete account").performClick()
        app.onNodeWithText("This cannot be undone", substring = true).assertExists()
        // This OK sits in the confirm dialog and deletes the account. The next OK closes the
        // result message.
        app.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
        app.awaitText("Your account was deleted.")
        app.onNodeWithText("OK").performClick()
        app.awaitText("Log in")
        assertTrue(user().id.isEmpty())
        // The closed dialog stays closed through a later sign-out.
        appComponent().signInBySms(server)
        app.awaitText("Log out")
        app.onNodeWithText("Log out").performClick()
        app.onNode(hasText("Log out") and hasAnyAncestor(isDialog())).performClick()
        app.awaitText("Log in")
        // The deletion message doesn't come back when a later dialog opens and closes.
        app.onNodeWithText("Your account was deleted.").assertDoesNotExist()
    }
}
