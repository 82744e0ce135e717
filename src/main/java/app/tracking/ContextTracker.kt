/*
 * Implements Service by writing each call to the Timber debug log; isRunning also returns
 * isDebuggable(context), logging that value before returning it.
 */
package app.tracking

import android.content.Context
import timber.log.Timber
import analytics2.Event
import analytics2.Service

class ContextTracker(context: Context) : Service {


    val tag = ContextTracker::class.java.simpleName
    val context: Context = context


    override fun setListener(event: Event) {

        Timber.d("${describe()} trackEvent ${event.name}")
    }

    override fun isRunning(): Boolean {


        isDebuggable(context).let {
            Timber.d("${describe()} is enabled $it")
            return it;
        }

    }

    /**
     * Prefix for every log line: application name, package name, then simple class name, joined by
     * colons.
     */
    fun describe() = "${context.applicationInfo.name}:${context.applicationInfo.packageName}:${tag}"

    override fun start() {

        Timber.d("${describe()} has started!!")
    }


}
