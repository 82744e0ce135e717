package app.login.api

import loginmodel.AddRemoveFavoriteResponse
import loginmodel.FavoriteDto

/** The favourites service: the user's favourite assets. */
interface FavoritesApi {
    suspend fun fetchFavorites(uid: String, accessToken: String): List<FavoriteDto>

    suspend fun addFavorite(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse

    /** Removes the one favourite [id]. */
    suspend fun removeFavorite(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse

    /** Removes all of [uid]'s favourites; true when the service took it. */
    suspend fun removeFavorites(uid: String, accessToken: String): Boolean
}
