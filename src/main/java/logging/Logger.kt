package logging

import timber.log.Timber

/** The app's log, over Timber: a message at debug level, or under a [tag]. */
object Logger {
    fun log(message: String) = Timber.d(message)

    fun tag(tag: String): Tagged = Tagged(tag)

    /** Messages under one tag: at debug level ([log]) or as errors ([error]). */
    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)

        fun error(message: String) = Timber.tag(tag).e(message)
    }
}
