// Stand-in for com.google.android.gms.tasks.Tasks (com.google.android.gms:play-services-tasks; served,
// but not in the build's library lock): the completed tasks the Firebase Auth stand-in returns.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

object Tasks {
    /** A task already complete with [result]. */
    @JvmStatic
    fun <TResult> forResult(result: TResult?): Task<TResult> = CompletedTask(result, null)

    /** A task already failed with [exception]. */
    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = CompletedTask(null, exception)

    private class CompletedTask<TResult>(
        private val value: TResult?,
        override val exception: Exception?,
    ) : Task<TResult>() {
        override val isComplete: Boolean get() = true

        override val isSuccessful: Boolean get() = exception == null

        override val isCanceled: Boolean get() = false

        @Suppress("UNCHECKED_CAST")
        override val result: TResult
            get() = exception?.let { throw RuntimeException(it) } ?: value as TResult

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> = apply {
            listener.onComplete(this)
        }

        override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> = apply {
            executor.execute { listener.onComplete(this) }
        }
    }
}
