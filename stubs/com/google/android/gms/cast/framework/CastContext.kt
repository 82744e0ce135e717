// Stand-in for Google Cast (play-services-cast-framework, not served): the app's Cast entry point.
// A plain device: the state is NO_DEVICES_AVAILABLE until a caller starts a session.
package com.google.android.gms.cast.framework

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class CastContext private constructor() {
    private val stateListeners = mutableListOf<CastStateListener>()

    val sessionManager = SessionManager(this)

    var castState: Int = CastState.NO_DEVICES_AVAILABLE
        private set

    fun addCastStateListener(listener: CastStateListener) { stateListeners.add(listener) }

    fun removeCastStateListener(listener: CastStateListener) { stateListeners.remove(listener) }

    internal fun setCastState(state: Int) {
        castState = state
        stateListeners.toList().forEach { it.onCastStateChanged(state) }
    }

    companion object {
        private var instance: CastContext? = null

        @JvmStatic
        @Synchronized
        fun getSharedInstance(context: Context): CastContext = instance ?: CastContext().also { instance = it }

        @JvmStatic
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> = Tasks.forResult(getSharedInstance(context))
    }
}
