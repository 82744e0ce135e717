/*
 * Starts login by passing the entered values to the repository's number validation and returning
 * its SMS-response Result.
 */
package app.usecase

import app.content.AccountRepositoryImpl
import app.domain.LoginUser
import repository.AccountRepository
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class LoginUserImpl(
    userRepository: AccountRepositoryImpl
) : LoginUser {

    private val userRepository: AccountRepository = userRepository

    override suspend fun loginUser(
        userName: String,
        password: String
    ): Result<SendSMSResponse> {
        // userName is sent as the phone number and password as the country code.
        val result = userRepository.validateNumber(
            phoneNumber = userName,
            countryCode = password
        )
        return result
    }
}
