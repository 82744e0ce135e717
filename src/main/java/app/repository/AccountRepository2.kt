package app.repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

/**
 * The user's own marks on the catalogue, kept on the device (and at the favourites service when
 * signed in): where a movie was left, and the favourites.
 */
interface AccountRepository2 {
    /** The movie [id] as last watched (its position), or a movie with no position. */
    fun observeWatchedMovie(id: String): Flow<Movie>

    suspend fun setMediaFavorite(asset: MediaAsset, isFavorite: Boolean)

    /** Whether the asset [id] is a favourite, as it changes. */
    fun observeFavoriteMovie(id: String): Flow<Boolean>
}
