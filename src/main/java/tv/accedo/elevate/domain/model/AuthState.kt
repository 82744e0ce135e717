/*
 * Represents sign-in status, holding the User only while logged in.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.User

sealed class AuthState {
    object LoggedOut : AuthState()
    data class LoggedIn(val user: User) : AuthState()

    /**
     * Computed from the subtype, so no separate flag exists.
     */
    val isLoggedIn: Boolean get() = this is LoggedIn
}
