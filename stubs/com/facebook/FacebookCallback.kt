// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls.
package com.facebook

/** Hears how a Facebook login ends. */
interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
