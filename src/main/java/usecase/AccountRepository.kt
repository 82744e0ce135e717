package usecase

/** Checks an SMS sign-in code: signs in the number [code] when [otp] is the code sent to it. */
interface AccountRepository {
    suspend fun validateOtp(code: String, otp: String): Result<Unit>
}
