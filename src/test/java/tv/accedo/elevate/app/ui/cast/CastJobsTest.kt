package tv.accedo.elevate.app.ui.cast

import testing.ServerTest
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.base.AppComponent
import app.usecase.ProgressUpdater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import bookmark.BookmarkUpdateJob
import bookmark.ProgressState
import caststate.ConnectionState
import caststate.LoadResult
import caststate.PlayerState
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import tv.accedo.vdk.chromecast.CastDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.configuredApp

/** The expanded Cast screen's view model as app/base/ViewModelFactoriesImpl.java builds it. */
@RunWith(RobolectricTestRunner::class)
class CastJobsTest : ServerTest() {

    private val app = configuredApp()

    private suspend fun signIn() {
        val account = app.provideRepository()
        val sent = account.validateNumber("501234567", "971").getOrThrow()
        account.validateOtp(sent.to, "123456").getOrThrow()
        // Signing in starts the sync of the account's favourites and play-heads, which rewrites the
        // local user data: let it land before the test writes its own progress.
        app.assetRepositoryProvider.get()
        withTimeout(10_000) { app.provideLoader().localDataSource.observeFavoriteAssets(true).first { it.isNotEmpty() } }
    }

    /** Runs the main thread's work until [done]. */
    private suspend fun until(done: () -> Boolean) = withTimeout(10_000) {
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            delay(20)
        }
    }

    private suspend fun expandedModel(asset: Any) = AlsharCastExpandedViewModel(
        Dispatchers.IO, SavedStateHandle(mapOf("KEY_ARG_CAST_EXPANDED_ASSET" to asset)),
        AppComponent.createPresenterFactory(app), ProgressUpdater(app.provideLoader(), 1),
    ).also { model -> until { model.castState.value.isLoggedIn } }

    @Test
    fun pausingTheCastScreenWritesTheBookmark() = runBlocking {
        signIn()
        val movie = app.assetRepositoryProvider.get().getMovie("m-1004").getOrThrow()
        val model = expandedModel(movie)
        // The device reports its progress; the screen pauses.
        model.progress.value = model.progress.value.copy(position = 120_000, duration = movie.duration)
        BookmarkUpdateJob(model).updateBookmark()

        withTimeout(10_000) { app.provideLoader().observeWatchedMovie("m-1004").first { it.watchedPosition == 120_000L } }
        Unit
    }

    @Test
    fun aCastDeviceLoadsTheVideoAndItsPauseWritesTheBookmark() = runBlocking {
        signIn()
        val context = RuntimeEnvironment.getApplication()
        val delegate = CastDelegate(context)
        // Play Services are absent here: the test brings the Cast context, then a device.
        val castContext = CastContext.getSharedInstance(context)
        delegate.castContext = castContext
        delegate.onResume(object : LifecycleOwner { override val lifecycle: Lifecycle = LifecycleRegistry(this) })
        assertEquals(ConnectionState.NO_DEVICE_AVAILABLE, delegate.stateFlow.value.connectionState)
        castContext.sessionManager.startSession("Living room TV")
        assertEquals(ConnectionState.CONNECTED, delegate.stateFlow.value.connectionState)

        var found: Video? = null
        app.catalogProvider.get().findVideoByID("m-1006", HttpRequestConfig.Builder().build(), object : VideoListener() {
            override fun onVideo(video: Video?) { found = video }
        })
        until { found != null }
        val video = found!!
        val dash = video.sourceCollections.getValue(DeliveryType.DASH).sources.first()
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, video.name) }
        val info = MediaInfo.Builder(video.id).setContentUrl(dash.url).setStreamDuration(video.duration).setMetadata(metadata).build()
        assertEquals(LoadResult.Success, delegate.loadRemoteMedia(info, 30_000, true))
        val playback = delegate.stateFlow.value.playback
        assertEquals(PlayerState.PLAYING, playback.playerState)
        assertEquals("m-1006", playback.media.id)
        assertEquals(video.name, playback.media.title)

        // The expanded screen follows the device's progress (as its activity does) and writes the bookmark when paused.
        val movie = app.assetRepositoryProvider.get().getMovie("m-1006").getOrThrow()
        val model = expandedModel(movie)
        val client = castContext.sessionManager.currentCastSession!!.remoteMediaClient!!
        client.addProgressListener({ position, duration -> model.progress.value = ProgressState(position, duration) }, 1000)
        client.seek(240_000)
        client.pause()
        assertEquals(PlayerState.PAUSED, delegate.stateFlow.value.playback.playerState)
        BookmarkUpdateJob(model).updateBookmark()
        withTimeout(10_000) { app.provideLoader().observeWatchedMovie("m-1006").first { it.watchedPosition == 240_000L } }
        castContext.sessionManager.endCurrentSession(true)
        assertEquals(ConnectionState.NOT_CONNECTED, delegate.stateFlow.value.connectionState)
    }
}
