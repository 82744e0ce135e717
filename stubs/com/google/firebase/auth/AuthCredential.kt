// Stand-in for Firebase Auth's AuthCredential (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

/**
 * A credential of another sign-in provider (Google, Facebook), made by [GoogleAuthProvider] or
 * [FacebookAuthProvider].
 *
 * @property provider the provider's id, `google.com` or `facebook.com`.
 */
open class AuthCredential internal constructor(
    val provider: String,
    internal val idToken: String?,
    internal val accessToken: String?,
)
