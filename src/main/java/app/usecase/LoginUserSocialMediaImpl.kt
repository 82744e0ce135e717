/*
 * Signs in with a Firebase AuthCredential by handing it to the account repository, returning the
 * repository's Result as is.
 */
package app.usecase

import app.content.AccountRepositoryImpl
import app.domain.LoginUserSocialMedia
import repository.AccountRepository
import com.google.firebase.auth.AuthCredential

class LoginUserSocialMediaImpl(
    userRepository: AccountRepositoryImpl
) : LoginUserSocialMedia {

    /**
     * Stored as the AccountRepository interface type.
     */
    private val userRepository: AccountRepository = userRepository

    override suspend fun loginWithSocialMedia(credential: AuthCredential): Result<Unit> {
        val result = userRepository.socialMediaLogin(credential)
        return result
    }
}
