package service.login.firebase

import com.google.firebase.auth.AuthCredential
import loginmodel.UserCredentialsDto

/** The sign-in service session: signs in, refreshes the ID token, signs out, deletes the user. */
interface FirebaseAuthManager {
    /** Signs in with a Google or Facebook credential; null when the result carries no user. */
    suspend fun authenticateWithCredentials(credential: AuthCredential): UserCredentialsDto?

    /** Signs in with a custom token (the middleware's, after the SMS code). */
    suspend fun authenticateWithCustom(customToken: String): UserCredentialsDto?

    /** The signed-in user with a freshly issued ID token; null when no one is signed in. */
    suspend fun refreshToken(): UserCredentialsDto?

    suspend fun signOut()

    suspend fun deleteAccount()
}
