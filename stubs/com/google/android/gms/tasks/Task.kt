// Stand-in for com.google.android.gms.tasks.Task (com.google.android.gms:play-services-tasks; served,
// but not in the build's library lock): the called members only.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

/** The result of an asynchronous operation, complete now or later. */
abstract class Task<TResult> {
    abstract val isComplete: Boolean

    abstract val isSuccessful: Boolean

    abstract val isCanceled: Boolean

    /** The result of a successful task; throws for one that failed or is not complete. */
    abstract val result: TResult

    /** The failure of a failed task, else null. */
    abstract val exception: Exception?

    /** Calls [listener] when the task completes (at once when it is complete). */
    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>

    abstract fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult>
}
