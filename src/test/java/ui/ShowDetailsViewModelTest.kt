package ui

import testing.ServerTest
import app.base.AppComponent
import app.usecase.AssetReleaseHandler
import app.usecase.GetShowDetailsImpl
import app.usecase.ServiceHolder
import app.usecase.ShowRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.cms.Page

/** The show details page's view model as ActivityComponentImpl builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailsViewModelTest : ServerTest() {

    private val app = configuredApp()

    @Test
    fun choosingASeasonShowsItsEpisodes() {
        val vm = ShowDetailsViewModel(
            Page(title = "More like this"), "s-2001", "", "", false,
            ShowRepositoryImpl(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()), app.provideLoader(),
            AssetReleaseHandler(app.provideNetworkHelper(), 0), AssetReleaseHandler(app.provideNetworkHelper(), 2),
            app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
            AppComponent.createPresenterFactory(app), GetShowDetailsImpl(app.provideLoader(), app.assetRepositoryProvider.get()),
            AppComponent.createAssetFactory(app),
        )
        val state = vm.stateHolder
        awaitMain { !state.value.isLoading && state.value.selectedSeason.episodes.isNotEmpty() && state.value.page.containerList.isNotEmpty() }
        val seasons = state.value.show.seasons
        assertEquals(listOf("ss-2001-1", "ss-2001-2"), seasons.map { it.id })
        assertEquals(listOf("e-2001-1-1", "e-2001-1-2"), state.value.selectedSeason.episodes.map { it.id })

        vm.selectSeason(seasons[1])
        awaitMain { state.value.selectedSeason.episodes.firstOrNull()?.id == "e-2001-2-1" }
        assertTrue(state.value.selectedSeason.episodes.all { it.seasonId == "ss-2001-2" || it.seasonId.isEmpty() })
        assertTrue(state.value.page.containerList.single().items.none { it.id == "s-2001" })
    }
}
