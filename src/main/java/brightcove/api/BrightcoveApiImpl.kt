/*
 * Wraps an HTTP client bound to one account and turns each call into a GET request whose JSON body
 * is decoded into a video, a video list or an error. The client is built once per instance, with a
 * fixed policy-key authorization header and a serializer module whose locale-bound video
 * serializer is shared by single-video and list decoding. Each method adds path segments and query
 * parameters to the account base, then returns the list's videos, one video, or the first reported
 * error.
 */
package brightcove.api

import app.allavel.model.BCOVError
import app.allavel.model.BCOVVideo
import app.allavel.model.BCOVVideoList

import app.client.HttpClientFactory

import brightcove.model.BcovErrorSerializer
import brightcove.model.BcovVideoListSerializer
import brightcove.model.BcovVideoSerializer

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.takeFrom

import kotlinx.serialization.modules.SerializersModule

class BrightcoveApiImpl(
    baseUrl: String,
    accountId: String,
    policyKey: String,
    localeCode: String,
) : BrightcoveApi {

    /**
     * The base is the given URL with the account id as one more path segment and a trailing slash,
     * so a base ending in "playback" with account "42" becomes ".../playback/42/".
     */
    private val client = HttpClientFactory.createClient(
        URLBuilder().apply {
            takeFrom(baseUrl)
            appendPathSegments(accountId)
        }.buildString() + "/",
        mapOf(
            HttpHeaders.ContentType to "application/json",
            HttpHeaders.Authorization to "BCOV-Policy $policyKey",
        ),
        SerializersModule {
            // A single video serializer instance is given to the list serializer too, so videos
            // inside lists and fetched alone are read with the same locale.
            val videoSerializer = BcovVideoSerializer(localeCode)
            val errorSerializer = BcovErrorSerializer()
            contextual(BCOVError::class, errorSerializer)
            contextual(BCOVVideo::class, videoSerializer)
            contextual(BCOVVideoList::class, BcovVideoListSerializer(videoSerializer, errorSerializer))
        }
    )

    override suspend fun fetchVideos(query: String, page: Int, size: Int) =
        client.get {
            url {
                appendPathSegments("videos")
                // The query goes to the search as given; pages are size videos long, so page n
                // starts at video n * size.
                parameters.set("q", query)
                parameters.set("offset", (page * size).toString())
                parameters.set("limit", size.toString())
            }
        }.body<BCOVVideoList>().videos

    override suspend fun fetchEpisodes(seriesId: String, seasonId: String) =
        client.get {
            url {
                appendPathSegments("videos")
                // The search terms select episode assets of the given series and season; with a
                // limit of 1000 and no offset, only one page of results is requested.
                val query =
                    "+1001assettypeinternal:episode" +
                        " +1001seriesid:$seriesId" +
                        " +1001seasonid:$seasonId"
                parameters.set("q", query)
                parameters.set("limit", "1000")
            }
        }.body<BCOVVideoList>().videos

    override suspend fun fetchVideo(id: String) =
        client.get {
            url {
                appendPathSegments("videos", id)
            }
        }.body<BCOVVideo>()

    override suspend fun getSeasons(seriesId: String) =
        client.get {
            url {
                appendPathSegments("videos")
                val query = "+1001assettypeinternal:season +1001seriesid:$seriesId"
                parameters.set("q", query)
                parameters.set("limit", "1000")
            }
        }.body<BCOVVideoList>().videos

    override suspend fun getPlaylist(id: String, offset: Int, limit: Int) =
        client.get {
            url {
                // Unlike fetchVideos, the caller passes the offset directly instead of a page
                // number.
                appendPathSegments("playlists", id)
                parameters.set("offset", offset.toString())
                parameters.set("limit", limit.toString())
            }
        }.body<BCOVVideoList>().videos

    /**
     * Requests at most one video only to read the response's errors, and yields null when that
     * error list is empty.
     */
    override suspend fun checkGeoLock(): BCOVError? =
        (
            client.get {
                url {
                    appendPathSegments("videos")
                    parameters.set("limit", "1")
                }
            }.body<BCOVVideoList>().errors
        ).firstOrNull()
}
