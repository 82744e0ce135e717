/*
 * Loads catalog, recommendation, search and program-guide content and returns each outcome as a
 * Result instead of throwing. Catalog calls go to a Brightcove API, recommendations and search go
 * to a recommendation API, and guide data comes from a Ktor client whose base URL is set in the
 * account config. All three are built lazily on first use. Network work runs on the injected
 * dispatcher. Catalog objects become domain models through the video mapper, and search and
 * recommendation results through the content mapper. Guide requests, and recommendations with no
 * client id, read the user's locale from the preferences flow.
 */
package app.content2

import app.allavel.model.BCOVError

import brightcove.api.BrightcoveApi

import config.AccountConfig
import datasource.AccountDataSource
import config.AppConfig
import datasource.ContentDataSource

import app.client.HttpClientFactory
import app.mapping.ContentMapper

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.http.appendPathSegments

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

import logging.Logger

import mapping.VideoMapper

import paging.ContentPage

import recommendation.RecommendationApi

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

internal class ContentDataSourceImpl constructor(
    private val dispatcher: CoroutineDispatcher,
    val remoteDataSource: AppConfig,
    private val accountDataSource: AccountDataSource,
    val apiClient: AccountConfig,
    private val assetToDomainMapper: VideoMapper,
    private val resultToDomainMapper: ContentMapper,
) : ContentDataSource {

    /**
     * Built from this instance on first access only; lazy's default locking keeps concurrent first
     * calls to one creation.
     */
    private val catalogService: BrightcoveApi by lazy { BrightcoveApiFactory(this).create() }
    private val searchService: RecommendationApi by lazy { RecommendationApiFactory(this).create() }
    private val epgService: HttpClient by lazy {
        // Created on the first guide request, against the account config's guide service URL.
        HttpClientFactory.createClient(apiClient.config.epgServiceUrl, emptyMap(), null)
    }

    /** The language the user chose ("" until one is), for texts and titles. */
    private suspend fun language(): String = remoteDataSource.preferences.first().localeCode

    override suspend fun fetchContentFromQuery(
        query: String,
        page: Int,
        size: Int
    ): Result<ContentPage<Asset>> = withContext(dispatcher) {
        // The page index and the count of items returned decide the result. For page 0 and size
        // 20, offset becomes 1. Twenty items give hasMorePage true, and fifteen give false.
        queryContent(query, page, size).mapCatching { content ->
            ContentPage(
                offset = page + 1,
                items = content,
                // More pages exist unless this page came back empty (past the first) or short
                hasMorePage = run {
                    !((content.isEmpty() && page > 0) || (content.size < size))
                }
            )
        }
    }

    private suspend fun queryContent(
        query: String,
        page: Int,
        size: Int
    ): Result<List<Asset>> = withContext(dispatcher) {
        // runCatching turns every exception into a failure, including the non-404 errors rethrown
        // below.
        runCatching {
            // A container's query names a playlist; a query that names none is a search
            val videos = try {
                // The playlist endpoint takes an item offset, so page 2 of size 10 starts at 20.
                // The search fallback below is passed the page number unchanged.
                catalogService.getPlaylist(query, page * size, size)
            } catch (e: ClientRequestException) {
                // Only a 404 falls back to the video search. Any other client error propagates and
                // becomes the failure.
                if (e.response.status != HttpStatusCode.NotFound) throw e
                catalogService.fetchVideos(query, page, size)
            }
            videos.map { assetToDomainMapper.toAsset(it) }
        }
    }

    override suspend fun fetchShowList(
        playlistId: String,
        offset: Int,
        limit: Int
    ): Result<List<Asset>> = withContext(dispatcher) {
        runCatching {
            catalogService
                .getPlaylist(playlistId, offset, limit)
                .map { assetToDomainMapper.toAsset(it) }
        }
    }

    override suspend fun fetchEpisodesBySeasonId(
        contentSource: String,
        seasonId: String
    ): Result<List<Episode>> = withContext(dispatcher) {
        try {
            // Episodes are ordered ascending by episode number. sortedWith is stable, so equal
            // numbers keep the API's order.
            Result.success(
                catalogService
                    .fetchEpisodes(contentSource, seasonId)
                    .map { assetToDomainMapper.toEpisode(it) }
                    .sortedWith(EpisodeNumberComparator())
            )
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    override suspend fun fetchGeoLock(): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            // A geo error with subCode CLIENT_GEO is thrown so it becomes a failure. No error, or
            // any other error, yields success(true), so this never returns success(false).
            catalogService
                .checkGeoLock()
                ?.takeIf { bcovError: BCOVError -> bcovError.subCode == "CLIENT_GEO" }
                ?.let { throw IllegalStateException() }
                ?: true
        }.onFailure {
            // The failure is logged and printed, but it is still returned to the caller unchanged.
            Logger.log("Error fetching geoLock:")
            it.printStackTrace()
        }
    }

    override suspend fun fetchMovie(id: String): Result<Movie> =
        withContext(dispatcher) {
            try {
                val bcovVideo = catalogService.fetchVideo(id)
                Result.success(assetToDomainMapper.toMovie(bcovVideo))
            } catch (t: Throwable) {
                Result.failure(t)
            }
        }

    /**
     * The show's seasons, by number, each with its episodes loaded with the show id as content
     * source. If one of those loads fails, the whole call fails through getOrThrow.
     */
    override suspend fun fetchShowWithEpisodes(id: String): Result<Show> =
        try {
            val show = withContext(dispatcher) {
                assetToDomainMapper.toShow(catalogService.fetchVideo(id))
            }
            // Seasons are sorted by number first, then their episodes are loaded one season at a
            // time, in that order.
            val seasons = withContext(dispatcher) {
                catalogService.getSeasons(id)
                    .map { assetToDomainMapper.toSeason(it) }
                    .sortedBy { it.seasonNumber }
                    .map { season ->
                        val episodes = fetchEpisodesBySeasonId(
                            contentSource = id,
                            seasonId = season.id,
                        ).getOrThrow()
                        // episodeCount comes from the loaded list rather than from the mapped
                        // season.
                        season.copy(episodeCount = episodes.size, episodes = episodes)
                    }
            }
            // The requested id replaces whatever id the mapper produced, and seasonCount always
            // equals the loaded list's size.
            Result.success(
                show.copy(
                    id = id,
                    seasonCount = seasons.size,
                    seasons = seasons,
                )
            )
        } catch (t: Throwable) {
            // A failure in the show fetch, the season list or any single episode load discards
            // everything, so no partial show is returned.
            t.printStackTrace()
            Result.failure(t)
        }

    override suspend fun fetchRecommendations(
        clientId: String?,
        userId: String?,
        itemId: String
    ): Result<List<Any>> = withContext(dispatcher) {
        try {
            // With no client id, the locale code is sent in its place. That code can be empty
            // before the user picks a language.
            val recommendations = searchService.getRecommendations(
                clientId = clientId ?: language(),
                userId = userId,
                itemId = itemId,
            )
            // Each result item is mapped on its own. A mapper exception fails the whole call.
            val content = recommendations.result.map { resultToDomainMapper.map(it) }
            Result.success(content)
        } catch (t: Throwable) {
            t.printStackTrace()
            Result.failure(t)
        }
    }

    override suspend fun fetchSearch(
        query: String,
        clientId: String,
        userId: String
    ): Result<List<Any>> = withContext(dispatcher) {
        try {
            val list = searchService.search(
                query = query,
                clientId = clientId,
                userId = userId,
            )
                .result
                .map { resultToDomainMapper.map(it) }
            Result.success(list)
        } catch (t: Throwable) {
            t.printStackTrace()
            Result.failure(t)
        }
    }

    override suspend fun fetchChannels(): Result<List<Channel>> = withContext(dispatcher) {
        // Sends a GET to the guide's channels path. A body without a channels field decodes as an
        // empty list.
        runCatching { epgGet<ChannelList>(listOf("channels")).channels }
    }

    override suspend fun fetchPrograms(
        channelId: String?,
        from: Long,
        to: Long
    ): Result<List<Program>> = withContext(dispatcher) {
        runCatching {
            // The time bounds are sent as decimal strings. A null channelId is left out of the
            // query entirely.
            epgGet<ProgramList>(
                listOf("programs"),
                "channelId" to channelId,
                "from" to from.toString(),
                "to" to to.toString(),
            ).programs
        }
    }

    override suspend fun fetchProgram(id: String): Result<Program> = withContext(dispatcher) {
        // Requests programs/{id} and decodes the body directly as one Program.
        runCatching { epgGet<Program>(listOf("programs", id)) }
    }

    /** GET of the guide's [path] with the query [parameters] (null ones left out), in the user's language. */
    private suspend inline fun <reified T> epgGet(path: List<String>, vararg parameters: Pair<String, String?>): T {
        // The locale is read before the request is built, because the url builder block cannot
        // call a suspend function.
        val locale = language()
        return epgService.get {
            url {
                appendPathSegments(path)
                // set replaces any earlier value of the same name rather than adding a second one.
                parameters.forEach { (name, value) -> value?.let { this.parameters.set(name, it) } }
                // The locale parameter is added only when the user has chosen a language.
                if (locale.isNotEmpty()) this.parameters.set("locale", locale)
            }
        }.body<T>()
    }

    /**
     * The default value lets a response that lacks the list still decode.
     */
    @Serializable
    private class ChannelList(val channels: List<Channel> = emptyList())

    @Serializable
    private class ProgramList(val programs: List<Program> = emptyList())

    /**
     * Orders episodes ascending by episodeNumber for fetchEpisodesBySeasonId.
     */
    private class EpisodeNumberComparator : Comparator<Episode> {
        override fun compare(
            p0: Episode,
            p1: Episode
        ): Int = compareValues(p0.episodeNumber, p1.episodeNumber)
    }
}
