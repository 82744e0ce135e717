package service.login.firebase

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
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
        val currentUser = auth.currentUser
        // Forces an ID token refresh before signing out.
        currentUser?.getIdToken(true)?.await()
        auth.signOut()
    }

    override suspend fun refreshToken(): UserCredentialsDto? {
        val currentUser = auth.currentUser
        // Returns null without signing out when no user is signed in, so the session is dropped
        // only after a fresh token has been issued.
        val result = currentUser?.getIdToken(true)?.await() ?: return null
        auth.signOut()
        // Signs in again with the freshly issued token.
        val authResult = auth.signInWithCustomToken(result.token!!).await()
        return handleAuthResult(authResult)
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
            Provider.getProvider(authResult.credential?.provider)
        )
    }
}
