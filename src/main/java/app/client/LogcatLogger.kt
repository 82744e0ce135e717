/*
 * Sends each Ktor client log message to Timber at debug level.
 */
package app.client

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

class LogcatLogger : Logger {
    override fun log(message: String) {
        Timber.d(message)
    }
}
