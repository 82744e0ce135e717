// Stand-in for kotlinx-coroutines-play-services' Task.await (org.jetbrains.kotlinx:
// kotlinx-coroutines-play-services; served, but not in the build's library lock).
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the task without blocking: its result, or its failure thrown. A cancelled task
 * cancels the caller.
 */
suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        val e = exception
        return when {
            e != null -> throw e
            isCanceled -> throw CancellationException("Task $this was cancelled normally.")
            else -> result
        }
    }
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener { task ->
            val e = task.exception
            when {
                e != null -> cont.resumeWithException(e)
                task.isCanceled -> cont.cancel()
                else -> cont.resume(task.result)
            }
        }
    }
}
