// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls.
package com.facebook.login

import com.facebook.AccessToken

/** A finished Facebook login: its access token and the permissions granted. */
class LoginResult(val accessToken: AccessToken, val recentlyGrantedPermissions: Set<String>)
