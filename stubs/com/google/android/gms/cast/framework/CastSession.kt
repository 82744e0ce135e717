// Stand-in for Google Cast (play-services-cast-framework, not served): a connection to a device.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSession internal constructor(val deviceName: String, val sessionId: String) {
    /** The device's player while the session is connected. */
    var remoteMediaClient: RemoteMediaClient? = RemoteMediaClient()
        internal set
    var isConnected = true
        internal set
    val isConnecting get() = false
    var isSuspended = false
        internal set
    val isDisconnected get() = !isConnected && !isSuspended
}
