/*
 * Drives the whole started app under Robolectric against the local server, with one movie's media
 * URL pointed at a slow in-process HTTP server so that a download can be caught while it runs. The
 * companion starts that server and rewrites the catalog before any test, then releases and stops
 * it after all of them. The shared latch is what keeps the first whole-file response stalled. The
 * first test takes one download from the movie page through pause, resume, offline playback and
 * swipe deletion, checking the file on disk. The second seeds two episode downloads directly
 * through the download manager and checks the list's show filter.
 */
package tv.accedo.elevate.feature.downloads

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeLeft
import com.brightcove.player.model.DeliveryType
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playerstate.VideoState
import testing.ServerTest
import testing.appComponent
import testing.awaitOnMain
import testing.awaitText
import testing.restartServer
import testing.signInBySms
import testing.startedActivity
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** Downloads from the started app: a movie's from its page to its deletion, and the list by show. */
private fun testing.StartedActivity.awaitGone(text: String) = waitUntil(10_000) {
    // Each poll first runs the main looper's queued work, so that posted state changes reach the
    // composition before the check; waitUntil fails after 10 seconds.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
}

@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest : ServerTest() {

    companion object {
        /**
         * The served bytes, read once; the finished download's length is compared with their size.
         */
        private val clip = File("stubs/localserver/data/media/blackvid.mp4").readBytes()

        /** Held until the test is done: the first answer stops after 1000 bytes, so the download is seen running. */
        private val hold = CountDownLatch(1)

        /** Iron Harbour's MP4, served slowly: whole files stall midway, ranges (a resume) come at once. */
        private val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The server binds to port 0, so the system picks a free port, which the catalog
            // rewrite reads back from slow.address.port.
            createContext("/") { call ->
                val from = call.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt()
                // The declared length is what remains from the offset: for from = 1000 it is
                // clip.size - 1000 with status 206, and for a whole-file request it is the full
                // size with 200, though only 1000 bytes are then written.
                call.sendResponseHeaders(if (from == null) 200 else 206, (clip.size - (from ?: 0)).toLong())
                call.responseBody.use { body ->
                    if (from != null) return@use body.write(clip, from, clip.size - from)
                    body.write(clip, 0, 1000)
                    // Flushing puts the first 1000 bytes on the wire before the handler blocks, so
                    // the client sees progress and shows the download as running.
                    body.flush()
                    // Blocks this handler thread until stopSlow releases the latch or 30 seconds
                    // pass; only then does use close the body.
                    hold.await(30, TimeUnit.SECONDS)
                }
            }
            // A thread pool lets the resume's range request be handled while the first request's
            // handler still waits on the latch.
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            start()
        }

        @BeforeClass @JvmStatic
        fun serveIronHarbourSlowly() = restartServer { data ->
            val catalog = File(data, "catalog.json")
            val text = catalog.readText()
            // The search starts at m-1006's id, so the first placeholder URL after it, that
            // movie's, is the one replaced.
            val at = text.indexOf("{{base}}/media/blackvid.mp4", text.indexOf("\"id\": \"m-1006\""))
            // 27 is the length of "{{base}}/media/blackvid.mp4" (8 + 7 + 12 characters), so
            // exactly that placeholder is swapped for the slow server's address.
            catalog.writeText(text.replaceRange(at, at + 27, "http://127.0.0.1:${slow.address.port}/blackvid.mp4"))
        }

        @AfterClass @JvmStatic
        fun stopSlow() {
            // Releases any handler still held before the server stops; stop(0) then stops without
            // a grace delay.
            hold.countDown()
            slow.stop(0)
        }
    }

    @get:Rule
    val app = startedActivity()

    @Test
    fun aMovieDownloadStartsPausesResumesCompletesAndPlaysOffline() {
        app.awaitText("New movies")
        appComponent().signInBySms(server)
        app.awaitText("Iron Harbour")
        app.onAllNodesWithText("Iron Harbour")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("Play")
        // On mobile data (Robolectric's network) the page asks first; once allowed, the toggle starts the download.
        app.onNodeWithContentDescription("Download").performClick()
        app.awaitText("Download only on Wi-Fi")
        // OK allows downloading on mobile data, and the dialog's disappearance is awaited before
        // the next tap.
        app.onNodeWithText("OK").performClick()
        app.awaitGone("Download only on Wi-Fi")
        // Moves the compose clock on by a second, so the second tap on the toggle falls outside
        // the page's tap debounce.
        app.mainClock.advanceTimeBy(1_000)
        app.onNodeWithContentDescription("Download").performClick()

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitText("New movies")
        // Only the selectable "Downloads" node is clicked, so that other nodes reading Downloads
        // are not matched.
        app.onNode(hasText("Downloads") and isSelectable()).performClick()
        // The item shows as running because the slow server has sent 1000 bytes and is holding the
        // rest.
        app.awaitText("Downloading")
        // The progress control pauses, then resumes.
        app.onNodeWithContentDescription("Download").performClick()
        app.awaitText("Paused")
        app.onNodeWithContentDescription("Download").performClick()
        // Resuming sends a range request, which the slow server answers at once, so the download
        // completes.
        app.awaitText("Completed")
        // getValue throws if the store has no entry for m-1006.
        val file = File(appComponent().provideNetworkHelper().store.items.value.getValue("m-1006").downloadPath)
        // A length equal to the clip's shows that the resumed bytes joined the first 1000 to make
        // the whole file.
        assertEquals(clip.size.toLong(), file.length())

        // Offline, the play button plays the local copy.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        // The first clickable node that is neither the download control nor a node whose text
        // contains the title is taken as the play button.
        app.onAllNodes(hasClickAction() and !hasContentDescription("Download") and !hasText("Iron Harbour", substring = true))[0].performClick()
        // Robolectric only records the requested intent, so the player is built from that same
        // intent.
        awaitOnMain { shadowOf(app.activity).peekNextStartedActivity() != null }
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()
        awaitOnMain { player.get().viewModel.videoState.value is VideoState.Loaded }
        val video = (player.get().viewModel.videoState.value as VideoState.Loaded).video
        // The MP4 source URL is the downloaded file's path, not a served address.
        assertEquals(file.path, video.sourceCollections.getValue(DeliveryType.MP4).sources.first().url)
        player.pause().stop().destroy()

        // A swipe across the row, end to start, asks first; "Yes" deletes the download and its file.
        val y = app.onNodeWithText("Iron Harbour").fetchSemanticsNode().boundsInRoot.center.y
        // (inside the row: the shell keeps 16 dp at each side)
        app.onRoot().performTouchInput { swipe(Offset(width * 0.9f, y), Offset(width * 0.1f, y), 300) }
        app.awaitText("Delete download?")
        app.onNodeWithText("Yes").performClick()
        app.awaitGone("Iron Harbour")
        assertFalse(file.exists())
    }

    @Test
    fun theListFiltersByShow() {
        app.awaitText("New movies")
        val manager = appComponent().provideNetworkHelper().manager
        fun episode(id: String, showId: String, season: Int) =
            DownloadItemEpisode(id, "Ep $id", "", "", showId, "Show $showId", "", "", season, 1, 60L, 0f, DownloadState.Idle, 0L, "")
        val media = "${server.baseUrl}/media/blackvid.mp4"
        // Two episodes of two shows, both pointed at the local server's clip, give the list two
        // show groups titled "Show " plus the show id.
        manager.start(episode("e-3001-2-1", "s-3001", 2), media)
        manager.start(episode("e-3002-1-1", "s-3002", 1), media)
        app.onNode(hasText("Downloads") and isSelectable()).performClick()
        app.awaitText("Show s-3001")
        // Choosing one show filters the list to it: its season appears and the other show is
        // hidden.
        app.onNodeWithText("Show s-3001").performClick()
        app.awaitText("Season 2")
        app.onNodeWithText("Show s-3002").assertDoesNotExist()
        // Clear removes the filter, so the other show comes back.
        app.onNodeWithContentDescription("Clear").performClick()
        app.awaitText("Show s-3002")
    }
}
