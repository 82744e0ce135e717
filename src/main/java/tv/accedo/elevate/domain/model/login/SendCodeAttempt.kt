/*
 * Serializable record describing one send-code attempt.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendCodeAttempt(
    @SerialName("attempt_sid")
    val attemptSID: String = "",
    val channel: String = "",
    val time: String = ""
)
