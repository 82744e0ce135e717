package app.login.api

import loginmodel.AuthenticationResponse
import loginmodel.MwBCOVVideo
import loginmodel.SendSmsResponseDto

/** The middleware: SMS codes for phone sign-in, and the user's play-heads. */
interface AccountApi {
    /** Sends a code by SMS to [phone] (with its country code, e.g. `+971501234567`). */
    suspend fun sendCode(phone: String?): SendSmsResponseDto

    /** Checks [code] for [phone]; the answer holds a custom token for the sign-in service. */
    suspend fun validateOtp(phone: String, code: String): AuthenticationResponse

    /** The videos [userId] has play-heads for, with the play-head of each. */
    suspend fun fetchBookmarks(userId: String, token: String): List<MwBCOVVideo>
}
