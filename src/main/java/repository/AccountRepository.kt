package repository

import com.google.firebase.auth.AuthCredential
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/** The user's account: sign-in by SMS code or a social account, token refresh, sign-out, deletion. */
interface AccountRepository {
    suspend fun deleteUser(): Result<Unit>

    suspend fun logout(): Result<Unit>

    /** True when the token was refreshed and stored. */
    suspend fun refreshToken(): Boolean

    suspend fun socialMediaLogin(credential: AuthCredential): Result<Unit>

    /** Sends a sign-in code by SMS to the number. */
    suspend fun validateNumber(phoneNumber: String, countryCode: String): Result<SendSMSResponse>

    /** Signs in with the SMS code sent to the number. */
    suspend fun validateOtp(phoneNumber: String, otp: String): Result<Unit>
}
