package datasource

import tv.accedo.elevate.domain.model.Asset

/**
 * The signed-in user's data kept by the middleware and the favourites service: play-heads
 * (bookmarks) and favourites. Each call needs the user's id and token.
 */
interface MiddlewareDataSource {
    suspend fun fetchBookmarks(userId: String, token: String): Result<List<Asset>>

    suspend fun fetchFavorites(userId: String, token: String): Result<List<Asset>>

    suspend fun addFavorite(profileId: String, token: String, assetId: String): Result<Unit>

    suspend fun removeFavorite(profileId: String, token: String, assetId: String): Result<Unit>

    /** Removes all of the user's favourites. */
    suspend fun removeFavorites(userId: String, token: String): Result<Unit>

    /** Removes what the services keep of a user whose account is being deleted. */
    suspend fun deleteUser(userId: String, token: String): Result<Unit>
}
