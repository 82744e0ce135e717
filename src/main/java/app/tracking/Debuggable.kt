package app.tracking

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * True in a debuggable build (android:debuggable); it turns on the log-only tracker.
 */
fun isDebuggable(context: Context): Boolean =
    context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
