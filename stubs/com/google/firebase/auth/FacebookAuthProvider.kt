// Stand-in for Firebase Auth's FacebookAuthProvider (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    /** A credential from Facebook Login's access token. */
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential(PROVIDER_ID, null, accessToken)
}
