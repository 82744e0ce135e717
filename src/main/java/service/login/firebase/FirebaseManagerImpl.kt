package service.login.firebase

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.tasks.await
import loginmodel.UserCredentialsDto
import tv.accedo.elevate.domain.model.account.Provider

class FirebaseManagerImpl : FirebaseAuthManager {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    override suspend fun deleteAccount() {
        val currentUser = auth.currentUser
        // Does nothing when no user is signed in.
        currentUser?.delete()?.await()
    }

    override suspend fun signOut() {
        // Signs out locally, with no token refresh first, so it works offline too.
        auth.signOut()
    }

    override suspend fun refreshToken(): UserCredentialsDto? {
        val currentUser = auth.currentUser
        // Returns null when no user is signed in.
        currentUser?.getIdToken(true)?.await() ?: return null
        // The session is kept (an ID token is not a custom token to sign in again with); the token
        // just issued is the cached one handleUser reads. The provider is the user's sign-in one.
        return handleUser(currentUser, currentUser.providerData.lastOrNull { it.providerId != "firebase" }?.providerId)
    }

    override suspend fun authenticateWithCredentials(credential: AuthCredential): UserCredentialsDto? {
        val result = auth.signInWithCredential(credential).await()
        return handleAuthResult(result)
    }

    override suspend fun authenticateWithCustom(customToken: String): UserCredentialsDto? {
        val result = auth.signInWithCustomToken(customToken).await()
        return handleAuthResult(result)
    }

    suspend fun handleAuthResult(authResult: AuthResult): UserCredentialsDto? {
        // Returns null, with no token fetched, when the result carries no user.
        val user = authResult.user ?: return null
        return handleUser(user, authResult.credential?.provider)
    }

    /** The credentials of [user], who signed in through [providerId] ("google.com"...). */
    suspend fun handleUser(user: FirebaseUser, providerId: String?): UserCredentialsDto {
        // Passing false reuses the cached ID token unless it has expired, since a refresh is not
        // forced here.
        val result = user.getIdToken(false).await()
        val uid = user.uid
        // A missing email or phone number becomes an empty string, so the DTO never holds null for
        // them.
        val email = user.email ?: ""
        val phoneNumber = user.phoneNumber ?: ""

        return UserCredentialsDto(
            uid,
            result.token!!,
            result.expirationTimestamp,
            email,
            phoneNumber,
            Provider.getProvider(providerId)
        )
    }
}
