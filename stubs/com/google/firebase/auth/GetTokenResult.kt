// Stand-in for Firebase Auth's GetTokenResult (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

/**
 * A user's ID token.
 *
 * @property expirationTimestamp when the token expires, in seconds since the epoch.
 */
class GetTokenResult internal constructor(
    val token: String?,
    val expirationTimestamp: Long,
)
