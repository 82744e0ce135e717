package datasource

import tv.accedo.elevate.domain.model.Asset

/**
 * The signed-in user's favourites and watch progress kept on the device.
 */
interface UserDataDataSource {
    suspend fun deleteUserData()

    /** Stores each asset in the signed-in table when [localMode] is true, else in the anonymous one. */
    suspend fun updateList(assets: List<Asset>, localMode: Boolean)
}
