package app.feature.detail

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.base.AppComponent
import app.usecase.ProgramDetailsUseCase
import app.usecase.ProgramsUseCase
import app.usecase.ServiceHolder
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.awaitMain
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

/** The program details page on screen, with its view model as the app builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailsScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()
    private val repository = app.assetRepositoryProvider.get()

    private fun viewModel(program: Program) = ProgramDetailsViewModel(
        Page.EMPTY, program.channelId, "en", program.startTime, program.endTime,
        app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
        AppComponent.createPresenterFactory(app), AppComponent.createAssetFactory(app), ProgramDetailsUseCase(app.provideLoader(), repository),
    ).also { vm -> awaitMain { !vm.uiState.value.isLoading && vm.status.value.actions.isNotEmpty() } }

    @Test
    fun aLiveProgramShowsItsProgressAndPlaysAndAComingOneDoesNot() {
        val channel = runBlocking { repository.getChannels().getOrThrow().first() }
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val programs = runBlocking { ProgramsUseCase(repository).programsFlow(channel.id, midnight, midnight + 2 * 86_400_000L).first().getOrThrow() }
        val live = programs.single { it.isLive }
        val coming = programs.first { it.startTime > System.currentTimeMillis() }
        val shown = mutableStateOf(viewModel(live))
        val opened = mutableListOf<Media>()
        compose.setContent {
            AppTheme(appColors, appTypography) { ProgramDetailsScreen(shown.value, {}, {}, { opened += it }, {}, {}, {}, true) }
        }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Play").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(live.title).onFirst().assertExists()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
        compose.onNodeWithText("Play").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(live.id, opened.single().asset.id)

        shown.value = viewModel(coming)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(coming.title).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Play").assertDoesNotExist()
    }
}
