// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

/** The outcome of a sign-in: the user, and the provider credential used (null for a custom token). */
interface AuthResult {
    val user: FirebaseUser?

    val credential: AuthCredential?
}
