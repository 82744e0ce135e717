/*
 * Carries the decoded reply to a send-SMS request; kotlinx.serialization fills any absent field
 * from its default.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

/**
 * Only amount and payee can be null; the other fields fall back to empty strings, false, an empty
 * list or a default Lookup.
 */
@Serializable
data class SendSMSResponse(
    val sid: String = "",
    val serviceSid: String = "",
    val accountSid: String = "",
    val to: String = "",
    val channel: String = "",
    val status: String = "",
    val valid: Boolean = false,
    val lookup: Lookup = Lookup(),
    val amount: String? = null,
    val payee: String? = null,
    val sendCodeAttempts: List<SendCodeAttempt> = listOf(),
    val dateCreated: String = "",
    val dateUpdated: String = "",
    val url: String = ""
)
