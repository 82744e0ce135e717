package app.domain

/** Signs the user out and clears what the device keeps of them. */
interface LogoutUser {
    suspend fun logoutUser(): Result<Unit>
}
