package app.domain

/** Whether the catalogue shuts the user's country out. */
interface CheckGeoLock {
    suspend fun isGeoLocked(): Boolean
}
