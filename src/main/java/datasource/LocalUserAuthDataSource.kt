package datasource

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * The signed-in user's credentials kept on the device. An empty id means signed out.
 */
interface LocalUserAuthDataSource {
    fun getUserCredentials(): UserCredentials
    fun getUserCredentialsFlow(): Flow<UserCredentials>
    suspend fun updateUser(userCredentials: UserCredentials)
    suspend fun clearUserData()
}
