// Stand-in for Google Identity Services One Tap (com.google.android.gms:play-services-auth is not
// in the lock): a sign-in service, so a plain stand-in with the members the app calls.
package com.google.android.gms.auth.api.identity

import android.content.Context

/** Entry to Google Identity Services. */
object Identity {
    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient(context)
}
