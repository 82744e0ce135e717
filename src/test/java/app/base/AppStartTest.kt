/*
 * Starts the local server once per class and checks that a configured app stores the served
 * configuration and reports the service's status as ACTIVE. It also checks that a home container
 * resolves to catalogue assets, and that the stored configuration still loads after the server is
 * stopped. A second class serves a copy of the stub data whose status file says MAINTENANCE and
 * checks that the session manager reports that status.
 */
package app.base

import accedo.control.getApplicationStatus
import app.usecase.GetAssetsFromContainerImpl
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.appComponent
import testing.configuredApp
import testing.startLocalServer
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/** The start: the served configuration loaded into the app's store, and the service's status. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun start() {
            // a fixed port, so that the server comes back where the app looks for it
            server = startLocalServer(LocalServer(port = ServerSocket(0).use { it.localPort }))
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun theServedConfigurationIsStored() = runBlocking {
        val app = configuredApp()
        val config = app.provideConfigService().config

        assertEquals("App1001", config.appName)
        assertTrue(config.ovpEndpoint.startsWith(server.baseUrl))
        assertEquals(listOf("Home", "TV Guide", "My content", "Downloads", "More"), config.topNavigationRoutes.map { it.title })
        assertEquals(listOf("en", "ar"), config.availableLocales.map { it.code })
        assertEquals(9, config.colorPalette.size)
        assertEquals(Directionality.LTR, config.localization.layoutDirection)
        assertTrue(config.countryDataList.isNotEmpty() && config.subNavigationRoutes.isNotEmpty())
        assertEquals(ApplicationStatus.ACTIVE, app.provideSessionManager().getApplicationStatus())

        // the home page's containers resolve to assets of the catalogue
        val home = config.topNavigationRoutes.first().page
        // Only a container with a non-empty query is resolved; the first such container is asked
        // for its page 0, and only the flow's first emission is checked.
        val container = home.containerList.first { it.query.isNotEmpty() }
        val assets = GetAssetsFromContainerImpl(app.provideLoader(), app.assetRepositoryProvider.get())(container, 0).first().getOrThrow()
        assertTrue(assets.items.size > 1)
    }

    @Test
    fun theStoredConfigurationServesWhenTheServiceIsDown() = runBlocking {
        // configuredApp() runs while the server is up; the appComponent() built after the stop
        // must then load the configuration without the service.
        configuredApp()
        server.stop()
        try {
            val app = appComponent()
            assertTrue(app.provideSessionManager().loadConfiguration().isSuccess)
            assertEquals("App1001", app.provideConfigService().config.appName)
        } finally {
            // The server is restarted even when an assertion fails, because the class shares it
            // and stop() expects it running.
            server.start()
        }
    }
}

/** A served status other than ACTIVE reaches the app as maintenance. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun start() {
            server = startLocalServer(LocalServer(maintenanceData()))
        }

        private fun maintenanceData(): File {
            // createTempFile reserves a unique name, and deleting the file frees that path so
            // copyRecursively can create a directory there.
            val copy = File.createTempFile("localserver", "").apply { delete() }
            File("stubs/localserver/data").copyRecursively(copy)
            // Only status.json is overwritten; the rest of the stub data is copied unchanged.
            File(copy, "status.json").writeText("""{"status": "MAINTENANCE", "message": "Back soon"}""")
            return copy
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun maintenanceIsReported() = runBlocking {
        assertEquals(ApplicationStatus.MAINTENANCE, appComponent().provideSessionManager().getApplicationStatus())
    }
}
