/*
 * Serializable navigation entry; page has no default and must be supplied, unlike the other
 * fields.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class TopNavigationMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
