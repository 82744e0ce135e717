package loginmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.login.Lookup

/**
 * The middleware's answer to `POST sms/send`: a Twilio-Verify-like verification, with its
 * snake_case keys. Every field has a default, so a partial answer still decodes.
 */
@Serializable
data class SendSmsResponseDto(
    val sid: String = "",
    @SerialName("service_sid")
    val serviceSid: String = "",
    @SerialName("account_sid")
    val accountSid: String = "",
    val to: String = "",
    val channel: String = "",
    val status: String = "",
    val valid: Boolean = false,
    val lookup: Lookup? = null,
    val amount: String? = null,
    val payee: String? = null,
    @SerialName("send_code_attempts")
    val sendCodeAttempts: List<SendCodeAttempt> = emptyList(),
    @SerialName("date_created")
    val dateCreated: String? = null,
    @SerialName("date_updated")
    val dateUpdated: String? = null,
    val url: String? = null,
)
