// Stand-in for Google Cast (play-services-cast, not served): the names of Cast status codes.
package com.google.android.gms.cast

/**
 * Names only these six codes; the SDK's class defines and names more.
 */
object CastStatusCodes {
    const val SUCCESS = 0
    const val NETWORK_ERROR = 7
    const val INTERRUPTED = 14
    const val TIMEOUT = 15
    const val CANCELED = 2002
    const val APPLICATION_NOT_RUNNING = 2005

    @JvmStatic
    fun getStatusCodeString(statusCode: Int): String = when (statusCode) {
        SUCCESS -> "SUCCESS"
        NETWORK_ERROR -> "NETWORK_ERROR"
        INTERRUPTED -> "INTERRUPTED"
        TIMEOUT -> "TIMEOUT"
        CANCELED -> "CANCELED"
        APPLICATION_NOT_RUNNING -> "APPLICATION_NOT_RUNNING"
        else -> "unknown status code: $statusCode"
    }
}
