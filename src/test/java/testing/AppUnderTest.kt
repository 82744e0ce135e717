package testing

import androidx.test.core.app.ApplicationProvider
import app.base.AppComponent
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import tv.accedo.elevate.app.ElevateApplication

/** The local server on a free port; the app's config service points at it from the next start on. */
fun startLocalServer(server: LocalServer = LocalServer()): LocalServer =
    server.start().also { System.setProperty("config.service.url", it.baseUrl) }

/** The started application's own DI graph. */
fun appComponent(): AppComponent =
    ApplicationProvider.getApplicationContext<ElevateApplication>().generatedComponent() as AppComponent

/** The graph, after loading the served configuration into the app's store, as the splash does. */
fun configuredApp(): AppComponent = appComponent().also {
    runBlocking { it.provideSessionManager().loadConfiguration().getOrThrow() }
}
