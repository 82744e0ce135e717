// Stand-in for Google Identity Services One Tap (com.google.android.gms:play-services-auth is not
// in the lock): a sign-in service, so a plain stand-in with the members the app calls.
package com.google.android.gms.auth.api.identity

/** The account picked in One Tap and its Google ID token. */
class SignInCredential(val id: String, val googleIdToken: String?)
