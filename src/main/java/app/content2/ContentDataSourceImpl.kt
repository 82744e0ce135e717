package app.content2

import app.allavel.model.BCOVError

import brightcove.api.BrightcoveApi

import datasource.AccountConfig
import datasource.AccountDataSource
import datasource.AppConfig
import datasource.ContentDataSource

import app.mapping.ContentMapper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import logging.Logger

import mapping.VideoMapper

import paging.ContentPage

import recommendation.RecommendationApi

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

internal class ContentDataSourceImpl constructor(
    private val dispatcher: CoroutineDispatcher,
    private val remoteDataSource: AppConfig,
    private val accountDataSource: AccountDataSource,
    private val apiClient: AccountConfig,
    private val assetToDomainMapper: VideoMapper,
    private val resultToDomainMapper: ContentMapper,
) : ContentDataSource {

    /**
     * Created on first use, not at construction; lazy's default mode makes that creation
     * thread-safe.
     */
    private val catalogService: BrightcoveApi by lazy { BrightcoveApiFactory(this).create() }
    private val searchService: RecommendationApi by lazy { RecommendationApiFactory(this).create() }

    override suspend fun fetchContentFromQuery(
        query: String,
        page: Int,
        size: Int
    ): Result<ContentPage<Asset>> = withContext(dispatcher) {
        queryContent(query, page, size).mapCatching { content ->
            ContentPage(
                nextPage = page,
                content = content,
                // More pages exist unless this page came back empty (past the first) or short
                hasMore = run {
                    // With size 20, a page of 20 items gives hasMore true and a page of 7 gives
                    // false. An empty page 0 is already caught by the size check whenever size >
                    // 0.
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
        runCatching {
            catalogService
                .fetchVideos(query, page, size)
                .map { assetToDomainMapper.toAsset(it) }
        }
    }

    override suspend fun fetchEpisodesBySeasonId(
        contentSource: String,
        seasonId: String
    ): Result<List<Episode>> = withContext(dispatcher) {
        try {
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

    /**
     * Only a CLIENT_GEO error becomes a failure (IllegalStateException). A null result or any
     * other error sub-code yields success(true).
     */
    override suspend fun fetchGeoLock(): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            catalogService
                .checkGeoLock()
                ?.takeIf { bcovError: BCOVError -> bcovError.subCode == "CLIENT_GEO" }
                ?.let { throw IllegalStateException() }
                ?: true
        }.onFailure {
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
     * The show's episodes are loaded with the show id as content source and a fixed season "0". If
     * that load fails, the whole call fails through getOrThrow.
     */
    override suspend fun fetchShowWithEpisodes(id: String): Result<Show> =
        try {
            val show = withContext(dispatcher) {
                assetToDomainMapper.toShow(catalogService.fetchVideo(id))
            }
            val episodes = withContext(dispatcher) {
                fetchEpisodesBySeasonId(
                    contentSource = id,
                    seasonId = "0",
                ).getOrThrow()
            }
            // The requested id replaces whatever id the mapper produced, and episodeCount always
            // equals the loaded list's size.
            Result.success(
                show.copy(
                    id = id,
                    episodeCount = episodes.size,
                    episodes = episodes,
                )
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            Result.failure(t)
        }

    override suspend fun fetchRecommendations(
        clientId: String,
        userId: String,
        itemId: String
    ): Result<List<Any>> = withContext(dispatcher) {
        try {
            val recommendations = searchService.getRecommendations(
                clientId = clientId,
                userId = userId,
                itemId = itemId,
            )
            // A throw from the mapper on any single result fails the whole list.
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

    private class EpisodeNumberComparator : Comparator<Episode> {
        override fun compare(
            p0: Episode,
            p1: Episode
        ): Int = compareValues(p0.episodeNumber, p1.episodeNumber)
    }
}
