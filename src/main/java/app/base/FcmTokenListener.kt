/*
 * Logs the outcome of a Firebase Cloud Messaging token request and offers a helper that runs a
 * composer function, then records three flags.
 */
package app.base

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.compose.runtime.Composer
import timber.log.Timber

class FcmTokenListener : OnCompleteListener<String> {

    companion object {
        fun invokeWithFlags(num: Int, invokeFunction: Function2<Composer, Int, *>, composer: Composer, start: Boolean, restartable: Boolean, skippable: Boolean) {
            invokeFunction.invoke(composer, num)
            // These changed calls run after invoke, and their results are discarded.
            composer.changed(start)
            composer.changed(restartable)
            composer.changed(skippable)
        }
    }

    override fun onComplete(task: Task<String>) {
        // Failure logs the task's exception; success logs without the token value.
        if (!task.isSuccessful) {
            Timber.w("FCMService Fetching FCM registration token failed", task.exception)
        } else {
            Timber.w("FCMService Token received")
        }
    }
}
