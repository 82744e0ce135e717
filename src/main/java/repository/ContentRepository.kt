package repository

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * The catalogue as the screens read it: movies, shows with their seasons and episodes, the assets
 * of a container or a category, recommendations, the program guide and the geo check. It also
 * keeps the signed-in user's bookmarks and favourites in step with the device.
 */
interface ContentRepository {
    suspend fun getMovie(id: String): Result<Movie>

    /** The show [id] with its seasons, each with its episodes. */
    suspend fun getShow(id: String): Result<Show>

    /** The episodes of the season [seasonId] of the show [showId], by episode number. */
    suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>>

    /** Success when the catalogue serves the user's country; a failure when it is geo-blocked. */
    suspend fun checkGeoLock(): Result<Boolean>

    /** The assets recommended with [assetId], titled in [language]; throws when they can't be had. */
    suspend fun getLocalizedAsset(assetId: String, language: String): ContentPage<Asset>

    /**
     * Page [page] (from 0) of [size] assets of a container's [query]: the playlist it names, or
     * else the catalogue's videos that match it as a search.
     */
    suspend fun fetchAssets(query: String, page: Int, size: Int): Result<ContentPage<Asset>>

    /**
     * A page of [pageSize] assets, from the [offset]-th, of those found by the search [query] in
     * [language] that [kind] keeps; the page's offset is where the next page starts.
     */
    suspend fun search(query: String, offset: Int, language: String, kind: (Asset) -> Boolean): Result<ContentPage<Asset>>

    /** How many assets a page of a container or category holds. */
    fun pageSize(): Int

    suspend fun getChannels(): Result<List<Channel>>

    /** The programs of the channel [channelId] (every channel when null) airing in [from]..[to] (epoch ms). */
    suspend fun getPrograms(channelId: String?, from: Long, to: Long): Result<List<Program>>

    suspend fun getProgram(id: String): Result<Program>

    /** The movies of the category [categoryId], a page from the [offset]-th. */
    suspend fun getMovies(categoryId: String, offset: Int): Result<ContentPage<Asset>>

    /** The shows (series and TV shows) of the category [categoryId], a page from the [offset]-th. */
    suspend fun getCategoryShows(categoryId: String, offset: Int): Result<ContentPage<Asset>>

    /** The assets recommended with [contentId] for the user [profileId] (none: anyone). */
    suspend fun getRecommendations(contentId: String, profileId: String?): Result<ContentPage<Asset>>

    /** Pulls the signed-in user's bookmarks and favourites into the device again. */
    fun syncIfSignedIn()

    /** Lists of kinds this repository does not serve: each is a failure. */
    fun unsupportedDownload(): Result<ContentPage<Asset>>
    fun unsupportedOffline(): Result<ContentPage<Asset>>
    fun unsupportedCast(): Result<ContentPage<Asset>>
    fun unsupportedBrowse(): Result<ContentPage<Asset>>
    fun unsupportedSearch(): Result<ContentPage<Asset>>
}
