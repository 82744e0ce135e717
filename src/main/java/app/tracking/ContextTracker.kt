package app.tracking

import android.content.Context
import androidx.activity.q_2
import tv.accedo.elevate.app.ElevateApplication
import xg.Logger
import analytics2.Event2
import analytics2.Service

/**
 * Only logs. Events and startup are written to the log, and no other state is kept.
 */
class ContextTracker(context: ElevateApplication) : Service {


    val tag = ContextTracker::class.java.simpleName
    val context: Context = context


    override fun setListener(event: Event2) {

        Logger.log("${describe()} trackEvent ${event.name}")
    }

    override fun isRunning(): Boolean {


        // The result is logged, then returned unchanged.
        q_2.v0(context).let {
            Logger.log("${describe()} is enabled $it")
            return it;
        }

    }

    /**
     * Every log line starts with this: application info name, package name and class name, joined
     * with colons.
     */
    fun describe() = "${context.applicationInfo.name}:${context.applicationInfo.packageName}:${tag}"

    override fun start() {

        Logger.log("${describe()} has started!!")
    }


}
