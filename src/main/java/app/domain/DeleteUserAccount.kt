package app.domain

/** Deletes the signed-in user's account and what the device keeps of it. */
interface DeleteUserAccount {
    suspend fun deleteAccount(): Result<Unit>
}
