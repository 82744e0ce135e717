package app.search

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.container.ui.ContainersViewModel
import app.content.DeviceContentSource
import app.usecase.ContentRepositoryUseCase
import app.usecase.GetAssetsFromContainerImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.MovieDetailsUseCase
import app.usecase.MovieSearchUseCase
import app.usecase.RepositoryHolder
import app.usecase.SeriesSearchUseCase
import containers.ContainersEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.ServerTest
import testing.appComponent
import testing.awaitMain
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.feature.search.SearchViewModel

/** The search screen over its view model as the activity's factory builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : ServerTest() {
    /** Stands in for the main activity: its component gives the landing page's containers their factory. */
    class Host : ComponentActivity(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : ContainersEntryPoint, GeneratedComponent {
            override fun getFactory2() = object : ContainersViewModel.Factory {
                override fun create(containers: List<Container>) = ContainersViewModel(
                    containers, GetAssetsFromContainerImpl(appComponent().provideLoader(), appComponent().assetRepositoryProvider.get())
                )
            }
        }
    }

    private lateinit var host: Host

    @get:Rule
    val compose = AndroidComposeTestRule(TestRule { base, _ -> object : Statement() {
        override fun evaluate() = Robolectric.buildActivity(Host::class.java).setup().let {
            host = it.get()
            // Destroying disposes the composition, whose writes post the snapshot apply to the main looper;
            // run it now, or the sandbox's looper reset drops it and Compose's main dispatcher stays stuck.
            try { base.evaluate() } finally { it.pause().stop().destroy(); shadowOf(Looper.getMainLooper()).idle() }
        }
    } }) { host }

    private val app = configuredApp()
    private val viewModel = SearchViewModel(
        RepositoryHolder(app.provideSessionManager(), 1), DeviceContentSource(app.provideCatalogService()),
        MovieSearchUseCase(app.assetRepositoryProvider.get()), SeriesSearchUseCase(app.assetRepositoryProvider.get()),
        ContentRepositoryUseCase(app.assetRepositoryProvider.get()),
        GetShowDetailsImpl(app.provideLoader(), app.assetRepositoryProvider.get()),
        MovieDetailsUseCase(app.provideLoader(), app.assetRepositoryProvider.get(), app.provideNetworkHelper()),
    ).also { vm -> awaitMain { vm.appConfig.value.searchInvokeTimeoutMillis == 300L } }
    private val opened = mutableListOf<Asset>()

    @Before
    fun show() = compose.setContent { AppTheme(appColors, appTypography) { SearchScreen(viewModel, { opened += it }, {}) } }

    /** Types [query] into the search field and runs the main clock past the served debounce (300 ms). */
    private fun type(query: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    private fun awaitText(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The card of the served series "Sand and Stars". */
    private fun result() = compose.onNode(hasText("Sand and Stars") and hasClickAction())

    @Test
    fun searchWaitsForTheMinimumLettersShowsTheTabsOpensAPickOnceAndSaysWhenNothingMatches() {
        type("Sa")
        compose.onNodeWithText("Movies").assertDoesNotExist()

        type("Sand")
        awaitText("Series")
        listOf("Movies", "Series", "TV shows").forEach { compose.onNodeWithText(it).assertExists() }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); result().isDisplayed() }
        result().performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); opened.isNotEmpty() }
        compose.waitForIdle()
        assertEquals(listOf("s-2001"), opened.map { it.id })

        type("zzzz")
        awaitText("No results found for \"zzzz\"")
    }
}
