/*
 * Starts the Google sign-in flow through the given intent-sender launcher. It passes a handler
 * that sets the shared ssoLoading state to true if the flow reports an API exception.
 */
package app.login

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState

suspend fun FacebookSignInLauncher(
    context: Context,
    authResultLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    ssoLoading: MutableState<Boolean>
) {
    signInWithGoogle(
        context = context,
        googleLauncher = authResultLauncher,
        onApiException = LoadingStateSetter(ssoLoading)
    )
}
