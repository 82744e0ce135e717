package app.domain

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState

/** The signed-in account as the settings screen shows it. */
interface Settings {
    /** Signed in (with the user) or signed out, as it changes. */
    fun getAccountInfo(): Flow<AuthState>
}
