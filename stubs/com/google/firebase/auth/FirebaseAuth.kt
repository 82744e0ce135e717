// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served): a plain
// sign-in service in memory, with no network.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import java.util.UUID

/**
 * Signs a user in with a custom token (the middleware's, after the SMS code) or with a Google or
 * Facebook credential, and keeps them signed in until [signOut].
 *
 * A custom token carries the user id as `uid-<digits>`, in clear or in a base64url JSON part
 * (`header.payload.signature`); a `"phone_number"` claim there gives the user's phone number. A
 * provider credential gives a user with the id of its `sub` claim when its token is a JWT, else one
 * derived from the token, and the `email` claim when there is one.
 */
class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val parts = readableParts(token)
        val uid = parts.firstNotNullOfOrNull { USER_ID.find(it)?.value }
            ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."))
        val phoneNumber = parts.firstNotNullOfOrNull { claim(it, "phone_number") }
        return signIn(FirebaseUser(this, uid, null, phoneNumber, token, null), null)
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = (credential.idToken ?: credential.accessToken)?.takeIf { it.isNotBlank() }
            ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed."))
        val parts = readableParts(token)
        val uid = parts.firstNotNullOfOrNull { claim(it, "sub") }
            ?: UUID.nameUUIDFromBytes((credential.provider + token).toByteArray()).toString()
        val email = parts.firstNotNullOfOrNull { claim(it, "email") }
        return signIn(FirebaseUser(this, uid, email, null, token, credential.provider), credential)
    }

    fun signOut() {
        currentUser = null
    }

    /** Signs [user] out if they are the one signed in (a deleted user). */
    internal fun signOut(user: FirebaseUser) {
        if (currentUser === user) currentUser = null
    }

    private fun signIn(user: FirebaseUser, credential: AuthCredential?): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(Result(user, credential))
    }

    private class Result(override val user: FirebaseUser?, override val credential: AuthCredential?) : AuthResult

    companion object {
        private val instance = FirebaseAuth()
        private val USER_ID = Regex("uid-\\d+")

        /** One instance per process, as in the SDK. */
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** The token itself, and each of its dot-separated parts that decodes as base64url text. */
        private fun readableParts(token: String): List<String> =
            listOf(token) + token.split('.').mapNotNull { part ->
                runCatching { String(Base64.getUrlDecoder().decode(part.trimEnd('='))) }.getOrNull()
            }

        /** The string value of the JSON claim [name] in [text], if any. */
        private fun claim(text: String, name: String): String? =
            Regex("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1)
    }
}
