package ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.base.AppComponent
import app.usecase.ShowRepositoryImpl
import app.usecase.AssetReleaseHandler
import app.usecase.GetShowDetailsImpl
import app.usecase.ServiceHolder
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
import tv.accedo.elevate.domain.model.cms.Page

/** The show details page on screen, with its view model as the app builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailsScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()

    @Test
    fun theSeasonPickerChangesTheEpisodesAndRecommendationsShow() {
        val vm = ShowDetailsViewModel(
            Page(title = "More like this"), "s-2001", "", "", false,
            ShowRepositoryImpl(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()), app.provideLoader(),
            AssetReleaseHandler(app.provideNetworkHelper(), 0), AssetReleaseHandler(app.provideNetworkHelper(), 2),
            app.connectivityMonitorProvider.get(), AppComponent.createDeviceFactory(app), ServiceHolder(app.provideLoader(), 1),
            AppComponent.createPresenterFactory(app), GetShowDetailsImpl(app.provideLoader(), app.assetRepositoryProvider.get()),
            AppComponent.createAssetFactory(app),
        )
        awaitMain { !vm.stateHolder.value.isLoading && vm.stateHolder.value.page.containerList.isNotEmpty() }
        compose.setContent { AppTheme(appColors, appTypography) { ShowDetailsRoute(vm, {}, {}, {}, {}, {}, {}, true) } }

        compose.onAllNodesWithText("Sand and Stars").onFirst().assertExists()
        compose.onNode(hasScrollAction()).performScrollToIndex(10)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("First Light").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("More like this").assertExists()

        compose.onNodeWithText("Season 1").performClick()
        compose.onNodeWithText("Season 2").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("New Moon").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("First Light").assertDoesNotExist()
    }
}
