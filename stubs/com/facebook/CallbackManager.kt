// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls.
package com.facebook

/** Carries a login's result to the callback registered on it. */
interface CallbackManager {
    object Factory {
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}

internal class CallbackManagerImpl : CallbackManager {
    var callback: FacebookCallback<com.facebook.login.LoginResult>? = null
}
