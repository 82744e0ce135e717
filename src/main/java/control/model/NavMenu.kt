/*
 * Serializable menu entry pairing a title and icon with a target Page2, plus two authentication
 * flags; only page has no default.
 */
package control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.NavMenu")
data class NavMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page2,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
