// Stand-in for Google Identity Services One Tap (com.google.android.gms:play-services-auth is not
// in the lock): a sign-in service, so a plain stand-in with the members the app calls.
// There is no account picker: beginSignIn's pending intent carries a stand-in Google account
// (its ID token names the server client id asked for); the picker's result is that intent, from
// which getSignInCredentialFromIntent reads the credential.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SignInClient internal constructor(private val context: Context) {

    /** Fails with an ApiException when no server client id is given, as Play services does. */
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        val clientId = request.googleIdTokenRequestOptions.serverClientId
        if (!request.googleIdTokenRequestOptions.isSupported || clientId.isNullOrEmpty()) {
            return Tasks.forException(ApiException(Status(10, "Developer error: no server client id")))
        }
        val picked = Intent(ACTION).setPackage(context.packageName)
            .putExtra(EXTRA_ID, ACCOUNT)
            .putExtra(EXTRA_TOKEN, "google-stand-in-")
        val pending = PendingIntent.getActivity(context, 0, picked, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Tasks.forResult(BeginSignInResult(pending))
    }

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val id = data?.getStringExtra(EXTRA_ID) ?: throw ApiException(Status(16, "Canceled"))
        return SignInCredential(id, data.getStringExtra(EXTRA_TOKEN))
    }

    companion object {
        const val ACTION = "com.google.android.gms.auth.api.identity.STAND_IN_SIGN_IN"
        const val EXTRA_ID = "stand-in.id"
        const val EXTRA_TOKEN = "stand-in.id-token"
        const val ACCOUNT = "stand-in.user@gmail.com"
    }
}
