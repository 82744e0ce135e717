// Stand-in for Google Cast (play-services-cast-framework, not served): the full-screen controls of the
// media on the device. Plain: it draws nothing and gives the current session's player.
package com.google.android.gms.cast.framework.media.widget

import androidx.activity.ComponentActivity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

open class ExpandedControllerActivity : ComponentActivity() {
    val uiMediaController by lazy { UIMediaController() }

    /** Binds the controls to the player of the current Cast session. */
    inner class UIMediaController {
        val remoteMediaClient: RemoteMediaClient?
            get() = CastContext.getSharedInstance(this@ExpandedControllerActivity).sessionManager.currentCastSession?.remoteMediaClient
    }
}
