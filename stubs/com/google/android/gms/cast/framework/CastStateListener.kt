// Stand-in for Google Cast (play-services-cast-framework, not served): hears the Cast state (1..4) change.
package com.google.android.gms.cast.framework

fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}
