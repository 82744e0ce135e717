// Stand-in for Google Cast (play-services-cast-framework, not served): the app's Cast options, named
// in the manifest's meta-data OPTIONS_PROVIDER_CLASS_NAME.
package com.google.android.gms.cast.framework

import android.content.Context

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>?
}

/** Another kind of session (none here). */
abstract class SessionProvider
