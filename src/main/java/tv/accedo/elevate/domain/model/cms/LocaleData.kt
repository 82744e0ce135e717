/*
 * Serializable pair of a locale code and its display name, both defaulting empty.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = "",
)
