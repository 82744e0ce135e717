// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /** A credential from Google Sign-In's ID token and/or access token. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, idToken, accessToken)
}
