package cyneren

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import app.usecase.ChannelListUseCase
import app.usecase.ProgramsUseCase
import com.google.accompanist.pager.ExperimentalPagerApi
import app.util.DATE_TIME_FORMAT
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import menu.MenuItemMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.ServerTest
import testing.awaitOnMain
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.LiveMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/** The TV guide screen as the menu's "epg" page opens it, with the view model the app's factory builds. */
@OptIn(ExperimentalPagerApi::class)
@RunWith(RobolectricTestRunner::class)
class ProgramListScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theGuideShowsProgramsMovesDaysPicksAChannelAndPlaysLive() {
        val app = configuredApp()
        val page = app.provideConfigService().config.topNavigationRoutes.map { MenuItemMapper().map(it) }
            .first { it.route == "epg" }.page
        // As ViewModelFactoriesImpl builds it.
        val model = ProgramListViewModel(
            ChannelListUseCase(app.assetRepositoryProvider.get()), ProgramsUseCase(app.assetRepositoryProvider.get()),
        )
        var played: Media? = null
        compose.setContent { AppTheme(appColors, appTypography) { ProgramListScreen(page, model, {}, { played = it }) } }
        awaitOnMain { model.uiState.value.programs.isNotEmpty() }
        compose.waitForIdle()
        val channelTabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        channelTabs.assertCountEquals(3)
        val today = model.uiState.value
        compose.onNodeWithText(LocalDate.now(ZoneOffset.UTC).format(DATE_TIME_FORMAT)).assertExists()
        compose.onNodeWithText(today.programs[today.scrollIndex!!].title).assertExists()

        // The calendar (the header's first button): tomorrow's day in the picker's month view.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.waitForIdle()
        val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1)
        val day = tomorrow.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        fun View.tree(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() } ?: emptySequence())
        val month = ShadowDialog.getLatestDialog().window!!.decorView.tree().first {
            it.accessibilityNodeProvider?.createAccessibilityNodeInfo(tomorrow.dayOfMonth)?.contentDescription?.toString() == day
        }
        month.accessibilityNodeProvider.performAction(tomorrow.dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null)
        compose.waitForIdle()
        val moved = model.uiState.value
        compose.onNodeWithText(tomorrow.format(DATE_TIME_FORMAT)).assertExists()
        val midnight = tomorrow.atStartOfDay().toEpochMillis()
        val first = moved.programs[moved.scrollIndex!!]
        assertTrue(first.startTime <= midnight && midnight < first.endTime)
        compose.onNodeWithText(first.title).assertExists()

        // The channel picker (the header's second button): the grid's second channel.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[2].performClick()
        compose.waitForIdle()
        awaitOnMain { model.uiState.value.selectedChannelIndex == 1 && model.uiState.value.programs.isNotEmpty() }
        compose.waitForIdle()
        val drama = model.uiState.value
        assertTrue(drama.programs.all { it.channelId == "ch-drama" })
        compose.onNodeWithText(drama.programs[drama.scrollIndex!!].title).assertExists()

        // The current channel's tab plays what it airs now.
        channelTabs[1].performClick()
        val live = (played as LiveMedia).asset
        assertEquals("ch-drama", live.channelId)
        assertTrue(live.isLive)
    }
}
