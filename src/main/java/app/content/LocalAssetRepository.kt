/*
 * Serves watched-movie and favorite state, choosing the mode by whether the stored user
 * credentials carry a non-empty id. The observe methods start from the credentials stream and use
 * flatMapLatest, so each new credentials value cancels the previous inner stream and restarts it
 * in the current mode. setMediaFavorite reads the credentials once, calls the middleware first
 * when an id is present, and then always updates the local store.
 */
package app.content

import datasource.LocalUserAuthDataSource
import datasource.MiddlewareDataSource
import app.repository.AccountRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import repositories.ProgressRepository

class LocalAssetRepository(
    val localDataSource: LocalDataSourceImpl,
    val localUserAuthDataSource: LocalUserAuthDataSource,
    private val middlewareDataSource: MiddlewareDataSource
): AccountRepository2, ProgressRepository {

    override fun observeWatchedMovie(id: String): Flow<Movie> {
        // An empty user id gives localMode false and any other id gives true; the given id is
        // passed on as profileId.
        return UserIdFlow(localUserAuthDataSource.getUserCredentialsFlow())
            .flatMapLatest { userId: String ->
                localDataSource.observeWatchedMovie(
                    profileId = id,
                    localMode = userId.isNotEmpty()
                )
            }
    }

    override fun observeFavoriteMovie(id: String): Flow<Boolean> =
        FavoriteContentIdFlow(localUserAuthDataSource.getUserCredentialsFlow())
            .flatMapLatest(FavoriteContentFlatMapLatest(this, id))

    override suspend fun setMediaFavorite(asset: MediaAsset, isFavorite: Boolean) {
        val userCredentials = localUserAuthDataSource.getUserCredentials()
        // Example: an id of "" leaves localMode false, so neither middleware call runs and only
        // the local update below happens.
        val localMode = userCredentials.id.isNotEmpty()
        if (localMode) {
            if (isFavorite) {
                middlewareDataSource.addFavorite(
                    profileId = userCredentials.id,
                    token = userCredentials.token,
                    assetId = asset.id
                )
            } else {
                middlewareDataSource.removeFavorite(
                    profileId = userCredentials.id,
                    token = userCredentials.token,
                    assetId = asset.id
                )
            }
        }
        // This runs after the middleware call, so an exception thrown there propagates and skips
        // this local update.
        localDataSource.updateFavorite(
            asset = asset,
            isFavorite = isFavorite,
            localMode = localMode
        )
    }
}
