// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls.
package com.facebook

/** A Facebook access token. */
class AccessToken(val token: String)
