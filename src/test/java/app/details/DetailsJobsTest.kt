package app.details

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import app.usecase.ProgramsUseCase
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.appComponent
import testing.awaitText
import testing.signInBySms
import testing.startedActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** The details pages' jobs through the started activity, against the local server. */
@RunWith(RobolectricTestRunner::class)
class DetailsJobsTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    private fun tap(title: String) = app.onAllNodes(hasText(title) and hasClickAction()).onFirst().performClick()

    private fun scrollTo(text: String) = app.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))

    /** Scrolls to [text] once the page holds it (its row or section loads on its own). */
    private fun scrollToLoaded(text: String) =
        app.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); runCatching { scrollTo(text) }.isSuccess }

    private fun back() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The media of the player the app started last. */
    private fun startedPlayer(): Media {
        var intent: android.content.Intent? = null
        app.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); intent = shadowOf(app.activity).nextStartedActivity; intent != null }
        intent!!
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("KEY_ARG_MEDIA")!!
    }

    /** Waits until the screen shows no [text] (the page that had it is left). */
    private fun awaitGone(text: String) = app.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        app.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    /** Opens the home page's hero (its first featured title, the movie "Desert Road"). */
    private fun openHero() {
        // The hero's pager, the page's second list, once its playlist has come: cards with no titles (a row's
        // cards have them, its loading placeholders can't be clicked).
        val loadedHero = hasAnyChild(hasClickAction()) and !hasAnyDescendant(hasText("", substring = true))
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            app.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().getOrNull(1)?.let(loadedHero::matches) == true
        }
        app.onAllNodes(hasScrollToIndexAction())[1].onChildren()[1].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("Two strangers share a long drive across the empty quarter. A film from the 1001 catalogue.")
    }

    /**
     * Taps the like button (after the download ring) and waits for its popup saying [popup] (the
     * clock stands still meanwhile, so the popup's 2 s don't pass).
     */
    private fun like(popup: String) {
        app.mainClock.advanceTimeBy(1_000) // the page takes one tap a moment
        app.mainClock.autoAdvance = false
        val buttons = app.onAllNodes(hasClickAction())
        val download = buttons.fetchSemanticsNodes().indexOfFirst { n -> n.config.any { it.value.toString() == "[Download]" } }
        buttons[download + 1].performSemanticsAction(SemanticsActions.OnClick)
        app.waitUntil { shadowOf(Looper.getMainLooper()).idle(); app.mainClock.advanceTimeByFrame(); app.onAllNodesWithText(popup).fetchSemanticsNodes().isNotEmpty() }
        app.mainClock.autoAdvance = true
    }

    @Test
    fun aMoviePlaysItsTrailerTogglesTheFavouriteAndOpensMoreLikeThis() {
        app.awaitText("TV Guide")
        appComponent().signInBySms(server)
        openHero()
        app.onNodeWithText("Play").performClick()
        assertEquals("m-1001", startedPlayer().asset.id)
        // The page takes one tap a moment.
        app.mainClock.advanceTimeBy(1_000)
        app.onNodeWithText("Play trailer").performClick()
        assertEquals("tr-1001", startedPlayer().asset.id)

        like("Added to watchlist")
        // Once the favourite is stored (leaving at once would cancel the page's write with its scope),
        // left and opened again, the page still has the favourite: the like now removes it.
        app.waitUntil(10_000) { runBlocking { appComponent().provideLoader().observeFavoriteMovie("m-1001").first() } }
        back()
        openHero()
        like("Removed from watchlist")

        scrollTo("More like this")
        tap("The Last Falcon")
        app.awaitText("A falconer races a storm to save his last bird. A film from the 1001 catalogue.")
    }

    @Test
    fun aShowsSeasonPickerChangesTheEpisodesItsActionsPlayLikeAndDownloadAndItsRecommendationsOpen() {
        app.awaitText("TV Guide")
        appComponent().signInBySms(server)
        // The page scrolls to the show once its row ("Series and shows") has loaded.
        scrollToLoaded("Sand and Stars")
        tap("Sand and Stars")
        app.awaitText("Episodes")
        // The season picker shows once the show has loaded (a placeholder stands before).
        scrollToLoaded("Season 1")
        app.awaitText("First Light")
        app.onNodeWithText("Season 1").performClick()
        app.onNodeWithText("Season 2").performClick()
        app.awaitText("New Moon")
        app.onNodeWithText("First Light").assertDoesNotExist()
        // Signed in, the page plays and downloads the chosen season's episode and likes the show.
        scrollTo("Play")
        app.onNodeWithText("Play").performClick()
        assertEquals("e-2001-2-1", startedPlayer().asset.id)
        like("Added to watchlist")
        app.waitUntil(10_000) { runBlocking { appComponent().provideLoader().observeFavoriteMovie("s-2001").first() } }
        // On mobile data (Robolectric's network) the page asks first; once allowed, the ring starts the download.
        app.mainClock.advanceTimeBy(1_000)
        app.onNodeWithContentDescription("Download").performClick()
        app.awaitText("Download only on Wi-Fi")
        app.onNodeWithText("OK").performClick()
        awaitGone("Download only on Wi-Fi")
        app.mainClock.advanceTimeBy(1_000)
        app.onNodeWithContentDescription("Download").performClick()
        app.waitUntil(10_000) { appComponent().provideNetworkHelper().store.items.value["e-2001-2-1"]?.state == DownloadState.Completed }
        scrollTo("More like this")
        app.onNodeWithText("More like this").performClick()
        tap("Desert Road")
        app.awaitText("Two strangers share a long drive across the empty quarter. A film from the 1001 catalogue.")
        // The episode's download is listed under its show, which filters the list to it.
        back()
        back()
        app.onNode(hasText("Downloads") and isSelectable()).performClick()
        awaitGone("Iron Harbour")
        tap("Sand and Stars")
        app.awaitText("Season 2")
    }

    @Test
    fun aLiveProgramShowsItsProgressAndPlaysAndAComingOneDoesNot() {
        app.awaitText("TV Guide")
        appComponent().signInBySms(server) // the program page shows recommendations to a signed-in user
        val repository = appComponent().assetRepositoryProvider.get()
        val channel = runBlocking { repository.getChannels().getOrThrow().first { it.id == "ch-drama" } }
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Today and tomorrow, as the guide lists them: from 21:00 the program after the live one is tomorrow's.
        val programs = runBlocking { ProgramsUseCase(repository).programsFlow(channel.id, midnight, midnight + 2 * 86_400_000L).first().getOrThrow() }
        val live = programs.single { it.isLive }
        val coming = programs.first { it.startTime > System.currentTimeMillis() }

        app.onNode(hasText("TV Guide") and isSelectable()).performClick()
        // The drama channel: the second of the guide's channel tabs (logos only; the bar's tabs have labels).
        val channelTabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and !hasText("", substring = true)
        app.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); app.onAllNodes(channelTabs).fetchSemanticsNodes().size == 3 }
        app.onAllNodes(channelTabs)[1].performClick()
        app.awaitText(live.title)
        app.onAllNodesWithText(live.title).onFirst().performClick()
        app.awaitText("Play")
        app.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
        app.onNodeWithText("Play").performClick()
        assertEquals(live.id, startedPlayer().asset.id)

        back()
        app.awaitText(coming.title)
        app.onAllNodesWithText(coming.title).onFirst().performClick()
        // Its page, loaded: the header image named after it and the line of its times.
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            app.onAllNodes(hasContentDescription(coming.title)).fetchSemanticsNodes().isNotEmpty() &&
                app.onAllNodes(hasText(" | ", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        app.onNodeWithText("Play").assertDoesNotExist()
        // Its recommendations: items like its channel's, below its details (more lines for a program with
        // directors, cast and country, such as Matinee).
        scrollToLoaded("Desert Road")
    }
}
