/*
 * Adapts a Play services ResultCallback to a coroutine: the delivered result resumes the wrapped
 * cancellable continuation with that value.
 */
package cast2

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ContinuationResultCallback<R : Result>(
    private val continuation: CancellableContinuation<R>
) : ResultCallback<R> {
    override fun onResult(result: R) {
        continuation.resume(result)
    }
}
