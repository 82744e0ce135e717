package app.feature.detail

import testing.ServerTest
import app.base.AppComponent
import app.usecase.ProgramDetailsUseCase
import app.usecase.ProgramsUseCase
import app.usecase.ServiceHolder
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

/** The program details page's view model as ActivityComponentImpl builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailsViewModelTest : ServerTest() {

    private val app = configuredApp()
    private val repository = app.assetRepositoryProvider.get()

    private fun viewModel(program: Program) = ProgramDetailsViewModel(
        Page.EMPTY, program.channelId, "en", program.startTime, program.endTime,
        app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
        AppComponent.createPresenterFactory(app), AppComponent.createAssetFactory(app), ProgramDetailsUseCase(app.provideLoader(), repository),
    ).also { vm -> awaitMain { !vm.uiState.value.isLoading && vm.status.value.actions.isNotEmpty() } }

    @Test
    fun aLiveProgramCanBePlayedAndAComingOneOnlyMarked() {
        val channel = runBlocking { repository.getChannels().getOrThrow().first() }
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val programs = runBlocking { ProgramsUseCase(repository).programsFlow(channel.id, midnight, midnight + 2 * 86_400_000L).first().getOrThrow() }
        val live = programs.single { it.isLive }
        val coming = programs.first { it.startTime > System.currentTimeMillis() }

        val liveDetails = viewModel(live)
        assertEquals(live.id, liveDetails.uiState.value.program.id)
        assertEquals(channel.id, liveDetails.uiState.value.channel.id)
        val actions = liveDetails.status.value.actions
        assertTrue(actions[0] is Action.Play && actions[1] is Action.Favorite)

        val comingDetails = viewModel(coming)
        assertEquals(coming.id, comingDetails.uiState.value.program.id)
        assertEquals(listOf(Action.Favorite(comingDetails.uiState.value.channel, false)), comingDetails.status.value.actions)
    }
}
