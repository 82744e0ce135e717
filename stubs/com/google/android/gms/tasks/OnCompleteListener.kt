// Stand-in for com.google.android.gms.tasks.OnCompleteListener (com.google.android.gms:play-services-tasks;
// served, but not in the build's library lock).
package com.google.android.gms.tasks

/** Called when a [Task] completes, successfully or not. */
fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
