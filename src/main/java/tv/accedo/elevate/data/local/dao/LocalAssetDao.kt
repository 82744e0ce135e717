/*
 * Room data access for locally stored assets, kept in two parallel tables with the same columns:
 * anon_local_assets and user_local_assets. Every operation comes in an Anon and a User variant,
 * and the caller chooses the table. Rows of different kinds share one table and are told apart by
 * the asset_type string column, so the filters below depend on the exact values the writers store
 * there. Methods returning Flow re-emit whenever their table changes; suspend methods run once.
 */
package tv.accedo.elevate.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

@Dao
interface LocalAssetDao {

    /**
     * REPLACE makes this an upsert: a row whose key already exists is deleted and written again,
     * so the whole row is overwritten rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListAnon(localAssetList: List<AnonLocalAssetEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAnon(localAsset: AnonLocalAssetEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity)


    /**
     * Empties only the anonymous table; user rows stay.
     */
    @Query("DELETE FROM anon_local_assets")
    suspend fun deleteAllAnon()

    @Query("DELETE FROM user_local_assets")
    suspend fun deleteAllUser()

    //Episodes

    @Query("select * from anon_local_assets where showId = :showId and asset_type like 'episode' order by seasonNumber asc, episodeNumber asc")
    fun observeWatchedEpisodesByShowAnon(showId : String) : Flow<List<AnonLocalAssetEntity>>

    /**
     * The assetType default keeps this from returning another kind of asset that shares the id.
     * LIKE without wildcards acts as an equality test, except that SQLite compares ASCII letters
     * case-insensitively. Returns null when no row matches.
     */
    @Query("select * from anon_local_assets where id = :id and asset_type like :assetType limit 1")
    suspend fun getEpisodeAnon(id : String, assetType: String ="episode") : AnonLocalAssetEntity?




    @Query("select * from user_local_assets where showId = :showId and asset_type like 'episode' order by seasonNumber asc, episodeNumber asc")
    fun observeWatchedEpisodesByShowUser(showId : String) : Flow<List<UserLocalAssetEntity>>

    /**
     * Same lookup as getEpisodeAnon, on the user table.
     */
    @Query("select * from user_local_assets where id = :id and asset_type like :assetType limit 1")
    suspend fun getEpisodeUser(id : String, assetType: String ="episode") : UserLocalAssetEntity?


    //Movies

    @Query("select * from anon_local_assets where id = :id and asset_type like :assetType limit 1")
    suspend fun getMovieAnon(id : String, assetType: String ="movie") : AnonLocalAssetEntity?


    @Query("select * from user_local_assets where id = :id and asset_type like :assetType limit 1")
    suspend fun getMovieUser(id : String, assetType: String ="movie") : UserLocalAssetEntity?


    //Favorites

    @Query("select * from anon_local_assets where isFavorite = 1 order by id")
    fun observeFavoritesAnon() : Flow<List<AnonLocalAssetEntity>>

    /**
     * exists() yields 0 or 1, which Room maps to false or true; a new value is emitted after every
     * change to the table.
     */
    @Query("select exists(select 1 from anon_local_assets where isFavorite=1 and id = :id)")
    fun observeFavoriteAnon(id : String) : Flow<Boolean>

    @Query("select * from anon_local_assets where isFavorite = 1 order by id")
    suspend fun getFavoritesAnon() : List<AnonLocalAssetEntity>

    /**
     * Emits null while the asset has no row or its watchedPosition is 0, so it emits a row only
     * once playback progress exists.
     */
    @Query("select * from user_local_assets where id = :id and watchedPosition > 0 order by id")
    fun observeWatchedMovieUser(id: String) : Flow<UserLocalAssetEntity?>




    @Query("select * from user_local_assets where isFavorite = 1 order by id")
    fun observeFavoritesUser() : Flow<List<UserLocalAssetEntity>>


    @Query("select exists(select 1 from user_local_assets where isFavorite=1 and id = :id)")
    fun observeFavoriteUser(id: String) : Flow<Boolean>


    @Query("select * from user_local_assets where isFavorite = 1 order by id")
    suspend fun getFavoritesUser() : List<UserLocalAssetEntity>

    //Watch progress

    @Query("select * from anon_local_assets where asset_type = 'episode' or asset_type='movie' order by bookmarkUpdateDate desc limit 10")
    fun observeLatestWatchedItemsAnon() : Flow<List<AnonLocalAssetEntity>>


    @Query("select * from anon_local_assets where id = :id and watchedPosition > 0 order by id")
    fun observeWatchedMovieAnon(id: String) : Flow<AnonLocalAssetEntity?>


    /**
     * Sorts by episodeNumber only, so seasons interleave: S2E1 comes before S1E2.
     */
    @Query("select * from anon_local_assets where showId = :showId and asset_type like :assetType order by episodeNumber asc")
    suspend fun getWatchedEpisodesAnon(showId : String, assetType: String = "episode") : List<AnonLocalAssetEntity>

    /**
     * Uses exact = matching, so show and channel rows are left out. It returns the 10 most
     * recently bookmarked episodes or movies.
     */
    @Query("select * from user_local_assets where asset_type = 'episode' or asset_type='movie' order by bookmarkUpdateDate desc limit 10")
    fun observeLatestWatchedItemsUser() : Flow<List<UserLocalAssetEntity>>

    @Query("select * from user_local_assets where showId = :showId and asset_type like :assetType order by episodeNumber asc")
    suspend fun getWatchedEpisodesUser(showId : String, assetType: String = "episode") : List<UserLocalAssetEntity>

}
