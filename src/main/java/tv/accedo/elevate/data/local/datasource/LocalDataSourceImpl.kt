package tv.accedo.elevate.data.local.datasource

import datasource.UserDataDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/**
 * Favourites and watch progress in the local database. Every call takes `localMode`: true reads
 * and writes the signed-in user's table, false the anonymous one.
 */
class LocalDataSourceImpl(
    private val localAssetDao: LocalAssetDao,
    private val localAssetMapper: LocalAssetMapper,
) : UserDataDataSource {

    /**
     * Only the user-table delete is called here, so rows in the anonymous table are left in place.
     */
    override suspend fun deleteUserData() = localAssetDao.deleteAllUser()

    override suspend fun updateList(assets: List<Asset>, localMode: Boolean) {
        if (localMode) {
            // mapNotNull drops any asset that is not an Episode, Movie, Show or Channel. For
            // example, a list of one movie and one asset of another type writes one row.
            localAssetDao.insertOrUpdateListUser(assets.mapNotNull { toUserEntity(it) })
        } else {
            localAssetDao.insertOrUpdateListAnon(assets.mapNotNull { toAnonEntity(it) })
        }
    }

    /** Emits the stored movie, or the bare id with no progress while nothing is stored. */
    fun observeWatchedMovie(profileId: String, localMode: Boolean): Flow<Movie> {
        val stored = if (localMode) {
            localAssetDao.observeWatchedMovieUser(profileId)
        } else {
            localAssetDao.observeWatchedMovieAnon(profileId)
        }
        // A null row means nothing is stored yet, and it still emits a Movie with only profileId
        // as its id, so collectors never receive null.
        return stored.map { it?.let(localAssetMapper::mapToDomainMovie) ?: Movie(id = profileId) }
    }

    /** Marks the asset, keeping the progress already stored for it. */
    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean, localMode: Boolean) {
        if (localMode) {
            // An asset of any other type returns here, and nothing is written.
            val entity = toUserEntity(asset) ?: return
            // The row is looked up by id and asset type. When one exists, its position and
            // bookmark date win over the freshly mapped ones, so a stored position of 1200 stays
            // 1200 whatever the asset carries.
            val stored = localAssetDao.getMovieUser(asset.id, entity.assetType)
            localAssetDao.insertOrUpdateUser(
                entity.copy(
                    isFavorite = isFavorite,
                    watchedPosition = stored?.watchedPosition ?: entity.watchedPosition,
                    bookmarkUpdateDate = stored?.bookmarkUpdateDate ?: entity.bookmarkUpdateDate,
                )
            )
        } else {
            val entity = toAnonEntity(asset) ?: return
            // This is the same merge as the user branch, done against the anonymous table.
            val stored = localAssetDao.getMovieAnon(asset.id, entity.assetType)
            localAssetDao.insertOrUpdateAnon(
                entity.copy(
                    isFavorite = isFavorite,
                    watchedPosition = stored?.watchedPosition ?: entity.watchedPosition,
                    bookmarkUpdateDate = stored?.bookmarkUpdateDate ?: entity.bookmarkUpdateDate,
                )
            )
        }
    }

    fun observeFavoriteAssets(localMode: Boolean): Flow<List<Asset>> =
        (if (localMode) localAssetDao.observeFavoritesUser() else localAssetDao.observeFavoritesAnon())
            .map { rows -> rows.map(::toDomain) }

    fun observeFavoriteContent(profileId: String, localMode: Boolean): Flow<Boolean> =
        if (localMode) localAssetDao.observeFavoriteUser(profileId) else localAssetDao.observeFavoriteAnon(profileId)

    /** Started movies and episodes, the latest watched first. */
    fun observeWatchedAssets(localMode: Boolean): Flow<List<Asset>> =
        (if (localMode) localAssetDao.observeLatestWatchedItemsUser() else localAssetDao.observeLatestWatchedItemsAnon())
            .map { rows -> rows.map(::toDomain) }

    /**
     * The mapper converts the whole list of rows in one call.
     */
    fun observeWatchedEpisodes(profileId: String, localMode: Boolean): Flow<List<Episode>> =
        (if (localMode) localAssetDao.observeWatchedEpisodesByShowUser(profileId) else localAssetDao.observeWatchedEpisodesByShowAnon(profileId))
            .map(localAssetMapper::mapToDomainEpisodes)

    /** Stores the position reached now, keeping the favourite mark already stored. */
    suspend fun updateWatchedProgress(asset: Asset, watched: Long, total: Long, localMode: Boolean) {
        // The time is read once, before the branch, so the stored bookmark date is the time of
        // this call in either table.
        val now = System.currentTimeMillis()
        if (localMode) {
            val entity = toUserEntity(asset) ?: return
            // Only the favourite mark is carried over from the stored row. Position, total and
            // date always come from this call, so watched 300000 of total 1200000 replaces any
            // earlier position.
            val stored = localAssetDao.getMovieUser(asset.id, entity.assetType)
            localAssetDao.insertOrUpdateUser(
                entity.copy(
                    watchedPosition = watched,
                    totalDuration = total,
                    bookmarkUpdateDate = now,
                    isFavorite = stored?.isFavorite ?: entity.isFavorite,
                )
            )
        } else {
            val entity = toAnonEntity(asset) ?: return
            val stored = localAssetDao.getMovieAnon(asset.id, entity.assetType)
            localAssetDao.insertOrUpdateAnon(
                entity.copy(
                    watchedPosition = watched,
                    totalDuration = total,
                    bookmarkUpdateDate = now,
                    isFavorite = stored?.isFavorite ?: entity.isFavorite,
                )
            )
        }
    }

    private fun toUserEntity(asset: Asset): UserLocalAssetEntity? = when (asset) {
        is Episode -> localAssetMapper.mapToLocalAssetUser(asset)
        is Movie -> localAssetMapper.mapToLocalAssetUser(asset)
        is Show -> localAssetMapper.mapToLocalAssetUser(asset)
        is Channel -> localAssetMapper.mapToLocalAssetUser(asset)
        else -> null
    }

    private fun toAnonEntity(asset: Asset): AnonLocalAssetEntity? = when (asset) {
        is Episode -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Movie -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Show -> localAssetMapper.mapToLocalAssetAnon(asset)
        is Channel -> localAssetMapper.mapToLocalAssetAnon(asset)
        else -> null
    }

    /**
     * Any type other than "episode", "show" or "channel", including an unknown or empty one, is
     * mapped as a movie.
     */
    private fun toDomain(row: LocalAsset): Asset = when (row.assetType) {
        "episode" -> localAssetMapper.mapToDomainEpisode(row)
        "show" -> localAssetMapper.mapToDomainShow(row)
        "channel" -> localAssetMapper.mapToDomainChannel(row)
        else -> localAssetMapper.mapToDomainMovie(row)
    }
}
