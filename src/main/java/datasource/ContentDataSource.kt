package datasource

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * The catalogue's servers: the Playback API (videos, playlists, seasons, episodes, geo check),
 * the recommendation engine (recommendations, search) and the program guide.
 */
interface ContentDataSource {
    /** Page [page] (from 0) of [size] assets: of the playlist [query] names, else of the search [query]. */
    suspend fun fetchContentFromQuery(query: String, page: Int, size: Int): Result<ContentPage<Asset>>

    /** [limit] assets of the playlist [playlistId], from the [offset]-th. */
    suspend fun fetchShowList(playlistId: String, offset: Int, limit: Int): Result<List<Asset>>

    suspend fun fetchEpisodesBySeasonId(contentSource: String, seasonId: String): Result<List<Episode>>

    suspend fun fetchGeoLock(): Result<Boolean>

    suspend fun fetchMovie(id: String): Result<Movie>

    suspend fun fetchShowWithEpisodes(id: String): Result<Show>

    /** Titles like [itemId] for [userId], in the language [clientId] (null: the app's). */
    suspend fun fetchRecommendations(clientId: String?, userId: String?, itemId: String): Result<List<Any>>

    suspend fun fetchSearch(query: String, clientId: String, userId: String): Result<List<Any>>

    suspend fun fetchChannels(): Result<List<Channel>>

    /** The programs of [channelId] (null: every channel) that air in [from]..[to] (epoch ms). */
    suspend fun fetchPrograms(channelId: String?, from: Long, to: Long): Result<List<Program>>

    suspend fun fetchProgram(id: String): Result<Program>
}
