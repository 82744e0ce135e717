/*
 * Logs the user out through the account repository and returns its Result unchanged; nothing else
 * is done here.
 */
package app.usecase

import app.content.AccountRepositoryImpl
import app.domain.LogoutUser
import repository.AccountRepository

class LogoutUserImpl(
    userRepository: AccountRepositoryImpl
) : LogoutUser {

    private val userRepository: AccountRepository = userRepository

    override suspend fun logoutUser(): Result<Unit> {
        val result = userRepository.logout()
        return result
    }
}
