/*
 * Wraps a serializable list of CountryCode entries, empty when the key is absent.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeList(
    val list: List<CountryCode> = emptyList()
)
