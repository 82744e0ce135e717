package tv.accedo.elevate.app.ui.cast

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.base.AppComponent
import app.usecase.ProgressUpdater
import bookmark.BookmarkUpdateJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.configuredApp
import testing.startLocalServer

/** The expanded Cast screen's view model as app/base/ViewModelFactoriesImpl.java builds it. */
@RunWith(RobolectricTestRunner::class)
class CastJobsTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun start() {
            server = startLocalServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private val app = configuredApp()

    @Test
    fun pausingTheCastScreenWritesTheBookmark() = runBlocking {
        val account = app.provideRepository()
        val sent = account.validateNumber("501234567", "971").getOrThrow()
        account.validateOtp(sent.to, "123456").getOrThrow()
        val movie = app.assetRepositoryProvider.get().getMovie("m-1004").getOrThrow()

        val model = AlsharCastExpandedViewModel(
            Dispatchers.IO, SavedStateHandle(mapOf("KEY_ARG_CAST_EXPANDED_ASSET" to movie)),
            AppComponent.createPresenterFactory(app), ProgressUpdater(app.provideLoader(), 1),
        )
        withTimeout(10_000) {
            while (!model.castState.value.isLoggedIn) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        // The device reports its progress; the screen pauses.
        model.progress.value = model.progress.value.copy(position = 120_000, duration = movie.duration)
        BookmarkUpdateJob(model).updateBookmark()

        withTimeout(10_000) { app.provideLoader().observeWatchedMovie("m-1004").first { it.watchedPosition == 120_000L } }
        Unit
    }
}
