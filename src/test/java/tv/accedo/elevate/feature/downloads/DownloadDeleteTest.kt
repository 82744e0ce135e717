package tv.accedo.elevate.feature.downloads

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.swipe
import app.usecase.AssetReleaseHandler
import app.usecase.ReporterHolder
import app.usecase.ReporterHolderFactory
import downloads.DownloadsScreen
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.awaitOnMain
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/** The downloads screen over the app's download engine: a swipe deletes a download after confirmation. */
@RunWith(RobolectricTestRunner::class)
class DownloadDeleteTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    private val app = configuredApp()

    @Test
    fun aSwipeDeletesADownloadAfterConfirmation() {
        val model = DownloadsScreenViewModel(
            AssetReleaseHandler(app.provideNetworkHelper(), 1), AssetReleaseHandler(app.provideNetworkHelper(), 2),
            ReporterHolderFactory(app.provideNetworkHelper(), 0), ReporterHolder(app.provideNetworkHelper(), 1),
        )
        val manager = app.provideNetworkHelper().manager
        val media = "${server.baseUrl}/media/blackvid.mp4"
        runBlocking {
            manager.start(DownloadItemMovie("m-1002", "Desert Road", "", 6120L, "", 0f, DownloadState.Idle, 0L, ""), media)
        }
        awaitOnMain { model.uiState.value.downloads.any { it.id == "m-1002" && it.state == DownloadState.Completed } }
        compose.setContent { AppTheme(appColors, appTypography) { DownloadsScreen(model) {} } }

        // A swipe across the movie's row, end to start.
        val file = File(app.provideNetworkHelper().store.items.value.getValue("m-1002").downloadPath)
        val y = compose.onNodeWithText("Desert Road").fetchSemanticsNode().boundsInRoot.center.y
        compose.onRoot().performTouchInput { swipe(Offset(width - 10f, y), Offset(10f, y), 300) }
        compose.onNodeWithText("Delete download?").assertExists()
        compose.onNodeWithText("Yes").performClick()
        awaitOnMain { model.uiState.value.downloads.none { it.id == "m-1002" } }
        assertTrue(!file.exists())
    }
}
