package cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate

/** Pauses the media on the Cast device, or plays it when paused. */
fun togglePlayback(scope: CoroutineScope, castDelegate: CastDelegate) {
    scope.launch {
        castDelegate.castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.togglePlayback()
    }
}
