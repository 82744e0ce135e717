package loginmodel

import kotlinx.serialization.Serializable

/** The middleware's answer to `POST sms/verify`: a custom token for the sign-in service. */
@Serializable
data class AuthenticationResponse(
    val token: String,
)
