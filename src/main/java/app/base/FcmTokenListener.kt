package app.base

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.accedo.elevate.app.ElevateActivity

/**
 * Logs the outcome of the token fetch; the token value itself is never logged.
 */
class FcmTokenListener : OnCompleteListener<Any> {

    companion object {
        /**
         * The function runs before the three flags reach composer, in the order start,
         * restartable, skippable.
         */
        fun invokeWithFlags(num: Int, invokeFunction: oc.p_2<i0.j_2, Int, *>, composer: i0.j_2, start: Boolean, restartable: Boolean, skippable: Boolean) {
            invokeFunction.invoke(composer, num)
            composer.S(start)
            composer.S(restartable)
            composer.S(skippable)
        }
    }

    override fun onComplete(task: Task<Any>) {
        ElevateActivity.DEFAULT_VALUE
        if (!task.isSuccessful) {
            xg.a_2.a.h("FCMService Fetching FCM registration token failed", task.exception)
        } else {
            xg.a_2.a.h("FCMService Token received")
        }
    }
}
