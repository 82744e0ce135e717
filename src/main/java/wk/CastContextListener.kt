package wk

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.accedo.vdk.chromecast.CastDelegate

/** Hands the Cast context, once made, to [castDelegate]; a failure leaves Cast off. */
class CastContextListener(private val castDelegate: CastDelegate, private val context: Context) : OnCompleteListener<CastContext> {
    override fun onComplete(task: Task<CastContext>) {
        if (task.isSuccessful) castDelegate.castContext = task.result
    }
}
