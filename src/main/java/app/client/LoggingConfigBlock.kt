/*
 * Logs every request and response, including headers and bodies, through LogcatLogger.
 */
package app.client

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

object LoggingConfigBlock : (Logging.Config) -> Unit {
    override fun invoke(config: Logging.Config) {
        config.logger = LogcatLogger()
        config.level = LogLevel.ALL
    }
}
