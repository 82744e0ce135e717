package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven
 * Central), with only the members the app calls. It sends nothing: it keeps the logged events
 * and the user id in memory, where a test can read them.
 */
class FirebaseAnalytics private constructor() {

    /** One logEvent call: the event name and a copy of its parameters. */
    class LoggedEvent(val name: String, val params: Bundle)

    private val logged = mutableListOf<LoggedEvent>()

    @Volatile
    private var currentUserId: String? = null

    /** Every event logged in this process, oldest first. */
    val events: List<LoggedEvent>
        get() = synchronized(logged) { logged.toList() }

    /** The id last given to setUserId; null when none was given or it was cleared. */
    val userId: String?
        get() = currentUserId

    fun setUserId(id: String?) {
        currentUserId = id
    }

    fun logEvent(name: String, params: Bundle?) {
        val event = LoggedEvent(name, Bundle(params ?: Bundle.EMPTY))
        synchronized(logged) { logged += event }
    }

    /** Event parameter names, with the SDK's values. */
    object Param {
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** One instance per process, as in the SDK. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
