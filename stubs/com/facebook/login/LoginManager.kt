// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls. There is no Facebook web dialog:
// a login finishes on the main thread's next turn, for a stand-in account whose access token
// names the permissions asked for, and reaches the callback registered on its callback manager.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginManager private constructor() {
    private var behavior: LoginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK

    fun setLoginBehavior(loginBehavior: LoginBehavior): LoginManager = apply { behavior = loginBehavior }

    fun logIn(owner: ActivityResultRegistryOwner, callbackManager: CallbackManager, permissions: Collection<String>) {
        Handler(Looper.getMainLooper()).post {
            val callback = (callbackManager as CallbackManagerImpl).callback ?: return@post
            if (permissions.isEmpty()) {
                callback.onError(FacebookException("No permissions asked for"))
            } else {
                val token = "facebook-stand-in-" + permissions.sorted().joinToString("-")
                callback.onSuccess(LoginResult(AccessToken(token), permissions.toSet()))
            }
        }
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callback = callback
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
