/*
 * Starts a web-only Facebook login that asks for email and public profile. It then registers the
 * adapter callback on the same callback manager, so the login result reaches the given sign-in and
 * error lambdas.
 */
package app.login

import android.content.Context
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.firebase.auth.AuthCredential

fun FacebookLoginStarter(context: Context, onSocialMediaSignIn: (AuthCredential) -> Unit, updateSsoLoginErrorState: (Boolean) -> Unit) {
    val callbackManager = CallbackManager.Factory.create()
    val loginManager = LoginManager.getInstance().apply {
        setLoginBehavior(LoginBehavior.WEB_ONLY)
    }

    // The context must also be an ActivityResultRegistryOwner, such as a ComponentActivity;
    // otherwise this cast throws ClassCastException.
    loginManager.logIn(context as ActivityResultRegistryOwner, callbackManager, listOf("email", "public_profile"))

    loginManager.registerCallback(callbackManager,
        FacebookLoginCallback(onSocialMediaSignIn, updateSsoLoginErrorState)
    )
}
