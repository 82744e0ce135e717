// Stand-in for Google Identity Services One Tap (com.google.android.gms:play-services-auth is not
// in the lock): a sign-in service, so a plain stand-in with the members the app calls.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent

/** The account picker to start; its result carries the signed-in credential. */
class BeginSignInResult(val pendingIntent: PendingIntent)
