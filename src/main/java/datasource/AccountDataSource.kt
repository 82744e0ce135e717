package datasource

import com.google.firebase.auth.AuthCredential
import tv.accedo.elevate.domain.datasource.AccountSettings
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * The user's account at the sign-in service and the middleware: SMS code, sign-in, token refresh,
 * sign-out and deletion.
 */
interface AccountDataSource {
    val settings: AccountSettings

    /** Asks the middleware to send a code by SMS to `+<countryCode><phoneNumber>`. */
    suspend fun validateNumber(phoneNumber: String, countryCode: String): Result<SendSMSResponse>

    /** Checks the SMS code and signs in with the token the middleware gives for it. */
    suspend fun validateOtp(phoneNumber: String, otp: String): Result<UserCredentials>

    suspend fun socialMediaLogin(credential: AuthCredential): Result<UserCredentials>

    suspend fun refreshToken(): Result<UserCredentials>

    suspend fun logout(): Result<Unit>

    suspend fun deleteAccount(): Result<Unit>
}
