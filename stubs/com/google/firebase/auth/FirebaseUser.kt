// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served): the called
// members, kept in memory, with no network.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * A user signed in to the stand-in [FirebaseAuth]. Its ID token is the token it signed in with (the
 * middleware's custom token, or the provider's token), valid for an hour from each issue.
 */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    override val uid: String,
    override val email: String?,
    override val phoneNumber: String?,
    private val signInToken: String,
    /** The provider the user signed in through, null for a custom token. */
    signInProvider: String?,
) : UserInfo {
    override val providerId: String get() = FIREBASE

    /** The sign-in service's own entry first, then the provider's, as in the SDK. */
    val providerData: List<UserInfo> =
        listOfNotNull(this, signInProvider?.let { ProviderInfo(uid, it, email, phoneNumber) })

    private val signedInAt = System.currentTimeMillis()

    @Volatile
    private var deleted = false

    @Volatile
    private var idToken: GetTokenResult? = null

    /** The ID token: the cached one while valid, unless [forceRefresh]; fails for a deleted user. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (deleted) return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user has been deleted."))
        val nowSeconds = System.currentTimeMillis() / 1000
        val cached = idToken
        if (!forceRefresh && cached != null && cached.expirationTimestamp > nowSeconds) return Tasks.forResult(cached)
        return Tasks.forResult(GetTokenResult(signInToken, nowSeconds + TOKEN_LIFETIME_SECONDS).also { idToken = it })
    }

    /**
     * Deletes the user and signs them out. As in the service, this needs a sign-in in the last five
     * minutes; else it fails with [FirebaseAuthRecentLoginRequiredException].
     */
    fun delete(): Task<Void> {
        if (System.currentTimeMillis() - signedInAt > RECENT_LOGIN_MILLIS) {
            return Tasks.forException(
                FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", "This operation requires recent authentication."),
            )
        }
        deleted = true
        auth.signOut(this)
        return Tasks.forResult(null)
    }

    private class ProviderInfo(
        override val uid: String,
        override val providerId: String,
        override val email: String?,
        override val phoneNumber: String?,
    ) : UserInfo

    private companion object {
        const val FIREBASE = "firebase"
        const val TOKEN_LIFETIME_SECONDS = 3600L
        const val RECENT_LOGIN_MILLIS = 5 * 60 * 1000L
    }
}
