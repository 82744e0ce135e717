/*
 * Serializable holder for an optional carrier string, null when absent from input.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class Lookup(
    val carrier: String? = null
)
