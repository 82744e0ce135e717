/*
 * Models one country entry that kotlinx.serialization decodes from snake_case JSON keys.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so missing keys still decode.
 */
@Serializable
data class CountryCode(
    @SerialName("english_name")
    val englishName: String = "",

    @SerialName("arabic_name")
    val arabicName: String = "",

    @SerialName("alpha2_code")
    val alphaCode: String = "",

    @SerialName("phone_code")
    val phoneCode: String = ""
)
