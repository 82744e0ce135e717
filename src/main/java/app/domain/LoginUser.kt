package app.domain

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/** Starts the sign-in by phone: sends a code by SMS. */
interface LoginUser {
    /** [userName] is the phone number, [password] its country code. */
    suspend fun loginUser(userName: String, password: String): Result<SendSMSResponse>
}
