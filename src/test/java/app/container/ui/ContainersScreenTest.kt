package app.container.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.usecase.GetAssetsFromContainerImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/** The home page's rows on screen, with their view model as the app builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ContainersScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()
    private val hero = Container("Featured", Container.Template.Hero(), query = "pl-featured")
    private val newMovies = Container("New movies", Container.Template.Carousel(Container.ItemType.Portrait), isViewAll = true, query = "pl-new-movies")
    private val browse = Container("Browse", Container.Template.Grid(Container.ItemType.Portrait), query = "pl-all")

    @Test
    fun theHomePageShowsItsRowsAndActs() {
        val vm = ContainersViewModel(listOf(hero, newMovies, browse), GetAssetsFromContainerImpl(app.provideLoader(), app.assetRepositoryProvider.get()))
        val clicked = mutableListOf<Any>()
        compose.setContent {
            AppTheme(appColors, appTypography) {
                ContainersScreen(vm, { clicked += it }, { clicked += it }, onSeeAll = { clicked += it })
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Iron Harbour").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New movies").assertExists()
        compose.onNodeWithText("Browse").assertExists()

        compose.onNodeWithText("See all").performClick()
        compose.onAllNodesWithText("Iron Harbour").onFirst().performClick()
        assertEquals(newMovies, clicked[0])
        assertEquals("Iron Harbour", (clicked[1] as Asset).title)
    }
}
