/*
 * Links a titled route string to its Page, which has no default and must be supplied.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubNavigationRoute(
    val title: String = "",
    val route: String = "",
    val page: Page,
)
