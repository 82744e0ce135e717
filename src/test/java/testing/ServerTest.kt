package testing

import localserver.LocalServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test of the started app against the local server: one server for the test class. */
abstract class ServerTest {
    companion object {
        lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = startLocalServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
