// Stand-in for Google Cast (play-services-cast-framework, not served): the session with a device, if any.
// A plain device: no session exists until a caller starts one with [startSession].
package com.google.android.gms.cast.framework

class SessionManager internal constructor(private val context: CastContext) {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()
    private var count = 0

    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T : CastSession> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners.add(listener as SessionManagerListener<CastSession>)
    }

    fun <T : CastSession> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners.remove(listener as Any)
    }

    /** Connects to the device [deviceName] (the route a user would pick), as the Cast dialog does. */
    fun startSession(deviceName: String): CastSession {
        currentCastSession?.let { endCurrentSession(true) }
        val session = CastSession(deviceName, "session-${++count}")
        listeners.toList().forEach { it.onSessionStarting(session) }
        currentCastSession = session
        context.setCastState(CastState.CONNECTED)
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
        return session
    }

    /** Disconnects from the device; [stopCasting] also stops its playback. */
    fun endCurrentSession(stopCasting: Boolean) {
        val session = currentCastSession ?: return
        listeners.toList().forEach { it.onSessionEnding(session) }
        if (stopCasting) session.remoteMediaClient?.stop()
        session.isConnected = false
        session.remoteMediaClient = null
        currentCastSession = null
        context.setCastState(CastState.NOT_CONNECTED)
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
    }
}
