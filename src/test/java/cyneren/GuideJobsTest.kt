/*
 * Drives the TV guide tab of the launched activity on a fixed phone-sized screen, checking
 * ProgramListViewModel's uiState against the composed nodes. The single test runs in a set order.
 * It opens the tab and waits for programs, then checks today's channels, images and the airing
 * program. Next it picks tomorrow in the header's date picker dialog and the second channel in the
 * header's channel dialog. Last, it taps that channel's tab and inspects the PlayerActivity intent
 * this starts. Each step relies on the date text and channel the previous one left, so the steps
 * can't be reordered independently.
 */
package cyneren

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import app.login.screenViewModel
import app.login.tab
import app.util.DATE_TIME_FORMAT
import app.util.getImage
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.ServerTest
import testing.awaitOnMain
import testing.awaitText
import testing.startedActivity
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.LiveMedia
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** The TV guide tab of the started app against the served channels and programs. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class GuideJobsTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /** The guide header's buttons, beside the date it shows as [date]. */
    private fun header(date: String) = app.onAllNodes(hasClickAction() and hasAnySibling(hasText(date)), useUnmergedTree = true)

    @Test
    fun theGuideShowsProgramsMovesDaysPicksAChannelAndPlaysLive() {
        app.awaitText("TV Guide")
        app.tab("TV Guide").performClick()
        val model = app.screenViewModel<ProgramListViewModel>()
        // awaitOnMain turns the main looper until the served programs arrive; waitForIdle then
        // lets Compose lay them out before nodes are queried.
        awaitOnMain { model.uiState.value.programs.isNotEmpty() }
        app.waitForIdle()
        // The channels' tabs show their logos only (the bar's tabs have labels).
        val channelTabs = app.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and !hasText("", substring = true))
        // Three logo-only tabs, matching the three channel ids checked next.
        channelTabs.assertCountEquals(3)
        val today = model.uiState.value
        assertEquals(listOf("ch-news", "ch-drama", "ch-kids"), today.channels.map { it.id })
        // The grid's tiles and the program rows have the images they ask for, a tile's its channel's own.
        assertEquals(3, today.channels.map { it.images.getImage(Image.Type.BackdropClean).url }.filter { it.isNotEmpty() }.toSet().size)
        // Every program, not only the visible ones, must resolve a non-empty BackdropClean URL.
        assertTrue(today.programs.all { it.images.getImage(Image.Type.BackdropClean).url.isNotEmpty() })
        val now = System.currentTimeMillis()
        // scrollIndex is the program the grid scrolls to; for today it must cover the current
        // time, with its start inclusive and its end exclusive.
        val airing = today.programs[today.scrollIndex!!]
        assertTrue(airing.startTime <= now && now < airing.endTime)
        // The header text is built with the app's own DATE_TIME_FORMAT from the UTC date, the same
        // day tomorrow is derived from below.
        val todayText = LocalDate.now(ZoneOffset.UTC).format(DATE_TIME_FORMAT)
        app.onNodeWithText(todayText).assertExists()
        app.onNodeWithText(airing.title).assertExists()

        // The header's calendar (its first button beside the date): tomorrow's day in the picker's month view.
        header(todayText)[0].performClick()
        app.waitForIdle()
        val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1)
        val day = tomorrow.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        // Walks the view tree depth first, each parent before its children.
        fun View.tree(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() } ?: emptySequence())
        // The picker is a platform dialog, not Compose, so the day is found through the views'
        // accessibility providers. The month view is the view whose virtual node for tomorrow's
        // day of month has a description equal to the full "dd MMMM yyyy" date, so a view showing
        // another month doesn't match.
        val month = ShadowDialog.getLatestDialog().window!!.decorView.tree().first {
            it.accessibilityNodeProvider?.createAccessibilityNodeInfo(tomorrow.dayOfMonth)?.contentDescription?.toString() == day
        }
        // Clicking that virtual node selects tomorrow as a tap on the day would.
        month.accessibilityNodeProvider.performAction(tomorrow.dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null)
        app.waitForIdle()
        val tomorrowText = tomorrow.format(DATE_TIME_FORMAT)
        app.onNodeWithText(tomorrowText).assertExists()
        val moved = model.uiState.value
        val midnight = tomorrow.atStartOfDay().toEpochMillis()
        val first = moved.programs[moved.scrollIndex!!]
        // The program the grid scrolls to on tomorrow's page must span that day's first instant.
        assertTrue(first.startTime <= midnight && midnight < first.endTime)
        app.onNodeWithText(first.title).assertExists()

        // The header's channel picker (its second button): the grid's second channel.
        header(tomorrowText)[1].performClick()
        // The third clickable node inside the dialog is clicked; the wait below confirms that this
        // selected channel index 1.
        app.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[2].performClick()
        // waitForIdle inside the loop lets Compose deliver the click while the looper runs the
        // reload. The index alone doesn't show that the new programs are in, so a non-empty list
        // is required too.
        awaitOnMain { app.waitForIdle(); model.uiState.value.selectedChannelIndex == 1 && model.uiState.value.programs.isNotEmpty() }
        app.waitForIdle()
        val drama = model.uiState.value
        // All programs must now belong to ch-drama, so the previous channel's list was replaced
        // rather than merged.
        assertTrue(drama.programs.all { it.channelId == "ch-drama" })
        app.onNodeWithText(drama.programs[drama.scrollIndex!!].title).assertExists()

        // The current channel's tab plays what it airs now.
        channelTabs[1].performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the intent the tab's tap produced.
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The untyped Bundle.get is deprecated, hence the suppression around the cast to
        // LiveMedia.
        @Suppress("DEPRECATION")
        val live = (started.extras!!.get("KEY_ARG_MEDIA") as LiveMedia).asset
        assertEquals("ch-drama", live.channelId)
        // The asset handed to the player must be live and belong to the tapped channel.
        assertTrue(live.isLive)
    }
}
