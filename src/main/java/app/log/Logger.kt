package app.log

import timber.log.Timber

/** The app's error log, over Timber. */
object Logger {
    fun error(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)
}
