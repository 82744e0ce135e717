package cyneren

import testing.ServerTest
import app.usecase.ChannelListUseCase
import app.usecase.ProgramsUseCase
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitOnMain
import testing.configuredApp
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/** The TV guide through its view model as ViewModelFactoriesImpl builds it. */
@RunWith(RobolectricTestRunner::class)
class ProgramGuideViewModelTest : ServerTest() {

    private val app = configuredApp()

    @Test
    fun theGuideShowsChannelsAndADaysProgramsAndMovesDays() {
        val guide = ProgramListViewModel(
            ChannelListUseCase(app.assetRepositoryProvider.get()), ProgramsUseCase(app.assetRepositoryProvider.get()),
        )
        awaitOnMain { guide.uiState.value.programs.isNotEmpty() }
        val state = guide.uiState.value
        assertEquals(listOf("ch-news", "ch-drama", "ch-kids"), state.channels.map { it.id }.take(3))
        assertEquals(0, state.selectedChannelIndex)
        val now = System.currentTimeMillis()
        val airing = state.programs[state.scrollIndex!!]
        assertTrue(airing.startTime <= now && now < airing.endTime)

        val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1)
        guide.onDateSelected(tomorrow)
        val moved = guide.uiState.value
        assertEquals(tomorrow, moved.selectedDate)
        val midnight = tomorrow.atStartOfDay().toEpochMillis()
        val first = moved.programs[moved.scrollIndex!!]
        assertTrue(first.startTime <= midnight && midnight < first.endTime)

        guide.onChannelClick(1)
        awaitOnMain { guide.uiState.value.selectedChannelIndex == 1 && guide.uiState.value.programs.isNotEmpty() }
        assertTrue(guide.uiState.value.programs.all { it.channelId == "ch-drama" })
    }
}
