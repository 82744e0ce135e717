// Stand-in for Google Cast (play-services-cast-framework, not served): the app's Cast entry point.
// A plain device: the state is NO_DEVICES_AVAILABLE until a caller starts a session.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class CastContext private constructor(context: Context) {
    /** The options of the provider the manifest names (meta-data [OPTIONS_PROVIDER_CLASS_NAME]). */
    val castOptions: CastOptions = run {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val provider = Class.forName(info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME)!!).getDeclaredConstructor().newInstance()
        (provider as OptionsProvider).getCastOptions(context)
    }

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
        const val OPTIONS_PROVIDER_CLASS_NAME = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var instance: CastContext? = null

        @JvmStatic
        @Synchronized
        fun getSharedInstance(context: Context): CastContext = instance ?: CastContext(context.applicationContext).also { instance = it }

        @JvmStatic
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> = Tasks.forResult(getSharedInstance(context))
    }
}
