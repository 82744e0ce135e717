/*
 * Adapts the Facebook SDK login callback into two plain lambdas. A successful login builds a
 * Firebase credential from the access token and hands it on, and any SDK error reports true to the
 * error callback.
 */
package app.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginCallback(
    private val onCredentialReceived: (AuthCredential) -> Unit,
    private val onLoginError: (Boolean) -> Unit
) : FacebookCallback<LoginResult> {

    override fun onError(error: FacebookException) {
        onLoginError(true)
    }

    override fun onSuccess(result: LoginResult) {
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        onCredentialReceived(credential)
    }

    override fun onCancel() {
    }
}
