/*
 * Deletes the user account through the account repository and passes its Result straight back.
 */
package app.usecase

import app.content.AccountRepositoryImpl
import app.domain.DeleteUserAccount
import repository.AccountRepository

class DeleteUserAccountImpl(
    userRepository: AccountRepositoryImpl
) : DeleteUserAccount {

    /**
     * Stored under the AccountRepository interface type.
     */
    private val userRepository: AccountRepository = userRepository

    override suspend fun deleteAccount(): Result<Unit> {
        val result = userRepository.deleteUser()
        return result
    }
}
