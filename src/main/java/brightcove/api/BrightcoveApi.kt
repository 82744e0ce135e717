package brightcove.api

import app.allavel.model.BCOVError
import app.allavel.model.BCOVVideo

/**
 * The catalogue on the Brightcove Playback API: videos found by a search query, one video by id,
 * the episodes of a season and the seasons of a series, a playlist page, and the geo check.
 */
interface BrightcoveApi {

    /** Page [page] (from 0) of [size] videos that match the search [query]. */
    suspend fun fetchVideos(query: String, page: Int, size: Int): List<BCOVVideo>

    suspend fun fetchEpisodes(seriesId: String, seasonId: String): List<BCOVVideo>

    suspend fun fetchVideo(id: String): BCOVVideo

    suspend fun getSeasons(seriesId: String): List<BCOVVideo>

    suspend fun getPlaylist(id: String, offset: Int, limit: Int): List<BCOVVideo>

    /** The first error the server gives this client (CLIENT_GEO when geo-blocked), or null. */
    suspend fun checkGeoLock(): BCOVError?
}
