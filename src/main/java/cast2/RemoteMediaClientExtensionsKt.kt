/*
 * Suspends until a Cast media load finishes, bridging the PendingResult from load to a coroutine
 * through ContinuationResultCallback.
 */
package cast2

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RemoteMediaClient.awaitLoad(
    mediaLoadRequestData: MediaLoadRequestData,
): RemoteMediaClient.MediaChannelResult {
    return suspendCancellableCoroutine { continuation ->
        val pendingResult = try {
            load(mediaLoadRequestData)
        } catch (exception: Throwable) {
            // A synchronous failure from load resumes the coroutine with that exception and
            // returns before any callback is registered.
            continuation.resumeWithException(exception)
            return@suspendCancellableCoroutine
        }
        pendingResult.setResultCallback(ContinuationResultCallback(continuation))
    }
}
