package app.viewall

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.base.AppComponent
import app.usecase.AssetPagingUseCase
import app.usecase.CategoryShowsImpl
import app.usecase.MoviesByCategoryUseCase
import app.usecase.ProgressUpdater
import java.io.File
import java.nio.file.Files
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.configuredApp
import testing.startLocalServer
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

/** The "See all" and category pages on screen, with their view models as the app builds them. */
@RunWith(RobolectricTestRunner::class)
class CategoryScreensTest : ServerTest() {

    companion object {
        /** The served data with pages of three, so that a row's "See all" grid has several pages. */
        @BeforeClass @JvmStatic
        fun pagesOfThree() {
            server.stop()
            val data = Files.createTempDirectory("data").toFile()
            File("stubs/localserver/data").copyRecursively(data)
            File(data, "config.json").run { writeText(readText().replace("\"ovpPageSize\": 25", "\"ovpPageSize\": 3")) }
            server = startLocalServer(LocalServer(data))
        }
    }

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()

    @Test
    fun seeAllShowsTheRowAndLoadsTheNextPage() {
        val vm = ViewAllViewModel(
            Page.EMPTY, "Browse", "pl-all", "CATEGORY", "PORTRAIT",
            AssetPagingUseCase(app.assetRepositoryProvider.get()), AppComponent.createAssetFactory(app),
            ProgressUpdater(app.provideLoader(), 0), AppComponent.createDeviceFactory(app), AppComponent.createMapperFactory(app),
        )
        compose.setContent { AppTheme(appColors, appTypography) { viewAllScreen(vm, {}, {}) } }
        // Pages of three, alphabetical: "Night Market" is on the second page.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Night Market").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Browse").assertExists()
        compose.onNodeWithText("City of Lights").assertExists()
    }

    @Test
    fun aCategoryPageShowsItsItemsAndOpensOne() {
        val vm = CategoryViewModel(
            Page.EMPTY, "Drama", "pl-cat-drama", Category.Type.MOVIE,
            MoviesByCategoryUseCase(app.assetRepositoryProvider.get()), CategoryShowsImpl(app.assetRepositoryProvider.get()),
        )
        val clicked = mutableListOf<Asset>()
        compose.setContent { AppTheme(appColors, appTypography) { CategoryRoute(vm, {}, { clicked += it }) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Desert Road").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Drama").assertExists()
        compose.onNodeWithText("Desert Road").performClick()
        assertEquals("m-1001", clicked.single().id)
    }
}
