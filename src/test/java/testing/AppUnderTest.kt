package testing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.base.AppComponent
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.ElevateApplication

/** The local server on a free port; the app's config service points at it from the next start on. */
fun startLocalServer(server: LocalServer = LocalServer()): LocalServer =
    server.start().also { System.setProperty("config.service.url", it.baseUrl) }

/** The started application's own DI graph, once the start's queued work (the analytics set-up) has run. */
fun appComponent(): AppComponent {
    shadowOf(Looper.getMainLooper()).idle()
    return ApplicationProvider.getApplicationContext<ElevateApplication>().generatedComponent() as AppComponent
}

/** The graph, after loading the served configuration into the app's store, as the splash does. */
fun configuredApp(): AppComponent = appComponent().also {
    runBlocking { it.provideSessionManager().loadConfiguration().getOrThrow() }
}
