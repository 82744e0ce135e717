/*
 * Runs real downloads of a served test video through the download manager and watches the
 * downloads screen's view model follow them. Downloads start on manager, taken from the app's
 * network helper, and every check reads model.uiState. awaitUi runs the main looper and polls
 * every 20 ms until a predicate holds, failing with a timeout after 10 s. Episodes appear only
 * inside their show in the view state, so all() flattens shows and their episodes before any
 * search by id.
 */
package tv.accedo.elevate.feature.downloads

import testing.ServerTest
import app.usecase.AssetReleaseHandler
import app.usecase.ReporterHolder
import app.usecase.ReporterHolderFactory
import android.os.Looper
import downloads.DownloadsViewState
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.configuredApp
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/** Downloads through the engine and the downloads screen's view model as the app's DI builds them. */
@RunWith(RobolectricTestRunner::class)
class DownloadsJobsTest : ServerTest() {

    private val app = configuredApp()

    // As app/base/ViewModelFactoriesImpl.java builds it.
    private val model = DownloadsScreenViewModel(
        AssetReleaseHandler(app.provideNetworkHelper(), 1), AssetReleaseHandler(app.provideNetworkHelper(), 2),
        ReporterHolderFactory(app.provideNetworkHelper(), 0), ReporterHolder(app.provideNetworkHelper(), 1),
    )
    private val manager = app.provideNetworkHelper().manager
    /**
     * Every download in these tests fetches this same file from the local server.
     */
    private val media = "${server.baseUrl}/media/blackvid.mp4"

    private fun movie(id: String) = DownloadItemMovie(id, "Desert Road", "", 6120L, "", 0f, DownloadState.Idle, 0L, "")

    private fun episode(id: String, showId: String, season: Int) =
        DownloadItemEpisode(id, id, "", "", showId, "Show $showId", "", "", season, 1, 60L, 0f, DownloadState.Idle, 0L, "")

    /** The list's items, with the episodes inside the shows. */
    private fun DownloadsViewState.all() =
        downloads + downloads.filterIsInstance<DownloadItemShow>().flatMap { it.downloadedEpisodes }

    /**
     * Searches the flattened list, so an episode nested inside a show is found by its own id.
     */
    private suspend fun awaitState(id: String, state: DownloadState) =
        awaitUi { ui -> ui.all().any { it.id == id && it.state == state } }

    /** The view model's state once [done] holds, running its main-thread work meanwhile. */
    private suspend fun awaitUi(done: (DownloadsViewState) -> Boolean): DownloadsViewState = withTimeout(10_000) {
        while (true) {
            // Idling first applies any state the view model posted to the main thread before the
            // predicate reads it.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(model.uiState.value)) break
            delay(20)
        }
        model.uiState.value
    }

    @Test
    fun theListGroupsEpisodesByShowAndFiltersByShow() = runBlocking {
        manager.start(episode("e-2001-1-1", "s-2001", 1), media)
        manager.start(episode("e-2001-2-1", "s-2001", 2), media)
        manager.start(episode("e-2002-1-1", "s-2002", 1), media)
        // Waits for the last started episode to complete; the next wait then checks that s-2001
        // holds both of its episodes.
        awaitState("e-2002-1-1", DownloadState.Completed)
        val show = awaitUi { ui ->
            ui.downloads.filterIsInstance<DownloadItemShow>().any { s -> s.id == "s-2001" && s.downloadedEpisodes.size == 2 }
        }.downloads.filterIsInstance<DownloadItemShow>()
        // Episodes are grouped by showId: the two s-2001 episodes form one entry, which comes
        // ahead of s-2002.
        assertEquals(listOf("s-2001", "s-2002"), show.map { it.id })

        model.setFilteringShowDownloads("s-2001")
        // The filter value is read at once here, without any wait.
        assertEquals("s-2001", model.uiState.value.filteringShowDetailId)

        // The filter closes itself when the show's last episode is deleted.
        model.deleteDownload("e-2001-1-1")
        model.deleteDownload("e-2001-2-1")
        // Once both s-2001 episodes are deleted, the filter clears itself to an empty id.
        awaitUi { it.filteringShowDetailId.isEmpty() }
        assertTrue(model.uiState.value.all().any { it.id == "s-2002" })
        model.deleteDownload("e-2002-1-1")
    }
}
