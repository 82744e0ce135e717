package app.client

import io.ktor.client.plugins.logging.Logger

class LogcatLogger : Logger {
    override fun log(message: String) {
        xg.a_2.a.a(message)
    }
}
