package app.usecase

import app.content.AccountRepositoryImpl
import usecase.AccountRepository

/** Signs in with the SMS code through the account repository (middleware check, then Firebase). */
class OtpRepositoryImpl(private val accountRepository: AccountRepositoryImpl) : AccountRepository {
    override suspend fun validateOtp(code: String, otp: String): Result<Unit> =
        accountRepository.validateOtp(phoneNumber = code, otp = otp)
}
