/*
 * Converts a BcovVideo's customFields map into one domain Asset: Show, Season, Episode or Movie.
 * toAsset chooses the type from the lowercased "1001assettypeinternal" field and fills the result
 * through small private helpers. Those helpers split comma-separated fields into lists or build
 * Image entries whose URLs start with the resizer base URL from configProvider. Only Episode and
 * Movie receive the bookmark, as a watched position in milliseconds.
 */
package data.mapper

import config.AccountConfig
import loginmodel.MwBCOVVideo as BcovVideo
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import java.util.concurrent.TimeUnit

/**
 * configProvider gives the image resizer's base URL for the images.
 */
class AssetMapper(private val configProvider: AccountConfig) {

    /**
     * A missing key gives an empty list, but a present empty value gives a list holding one empty
     * string. Parts are not trimmed, so "A, B" yields "A" and " B".
     */
    private fun getActors(video: BcovVideo): List<String> = video.customFields["1001actors"]?.split(",") ?: emptyList()

    private fun getDirectors(video: BcovVideo): List<String> = video.customFields["1001directors"]?.split(",") ?: emptyList()

    /**
     * Each comma-separated part becomes a Genre with only its name set.
     */
    private fun getGenres(video: BcovVideo): List<Genre> = video.customFields["1001genre"]?.split(",")?.map { Genre(name = it) } ?: emptyList()

    /**
     * The whole field value fills both arguments of a single ParentalRating, so the result holds
     * zero or one rating.
     */
    private fun getRatings(video: BcovVideo): List<ParentalRating> = video.customFields["1001ratingmpaa"]?.let { listOf(ParentalRating(it, it)) } ?: emptyList()

    private fun getProducers(video: BcovVideo): List<String> = video.customFields["1001producers"]?.split(",") ?: emptyList()

    /**
     * Only the three image keys survive the filter, so at most three Images come back, in the
     * iteration order of customFields.
     */
    private fun toImages(video: BcovVideo) = video.customFields
        .filterKeys { it == "1001imagelandscape" || it == "1001imageportrait" || it == "1001imagebanner" }
        .map { (key, value) ->
            val type = when {
                // The portrait key falls through to else and becomes a Poster.
                key == "1001imagelandscape" -> Image.Type.Backdrop
                key == "1001imagebanner" -> Image.Type.Banner
                else -> Image.Type.Poster
            }

            // Aspect ratio: landscape 16/9 (about 1.78), portrait 2/3, banner 1. Base "R" and
            // value "x.jpg" give "R{transforms}/x.jpg" and "Rx.jpg"; no separator is inserted
            // between base and value.
            Image(
                type,
                when (key) {
                    "1001imagelandscape" -> 16F / 9F
                    "1001imageportrait" -> 2F / 3F
                    else -> 1F
                },
                configProvider.config.imageResizerServiceUrl + "{transforms}/" + value,
                configProvider.config.imageResizerServiceUrl + value,
            )
        }.toCollection(ArrayList())

    fun toAsset(video: BcovVideo): Asset {
        val customFields = video.customFields
        // A missing key becomes "", and that goes to the Movie branch; lowercasing lets "Episode"
        // match "episode".
        val assetType = customFields["1001assettypeinternal"].orEmpty().lowercase()
        val id = video.id
        val name = video.name
        val description = video.description
        val duration = video.duration
        // Bookmark seconds become milliseconds, e.g. 90 gives 90000.
        val playhead = TimeUnit.SECONDS.toMillis(video.bookmark.toLong())

        // A missing season or episode number becomes 0, but a non-numeric one makes toInt throw
        // NumberFormatException.
        return when (assetType) {
            "container" -> {
                val subtypeStr = customFields["1001assettypeexternal"].orEmpty()
                val type = ShowSubType.getSubtype(subtypeStr)

                Show(
                    id,
                    name,
                    description,
                    toImages(video),
                    getDirectors(video),
                    customFields["1001origin"].orEmpty(),
                    getProducers(video),
                    customFields["1001providerid"].orEmpty(),
                    getActors(video),
                    getGenres(video),
                    parentalRatings = getRatings(video),
                    duration = duration,
                    subtype = type,
                    trailer = customFields["1001trailerid"].orEmpty(),
                )
            }

            "season" ->
                Season(
                    id,
                    name,
                    images = toImages(video),
                    showId = customFields["1001seriesid"].orEmpty(),
                    seasonNumber = customFields["1001seasonnumber"]?.toInt() ?: 0,
                )
            "episode" ->
                Episode(
                    id,
                    name,
                    description,
                    toImages(video),
                    getDirectors(video),
                    customFields["1001origin"].orEmpty(),
                    getProducers(video),
                    casts = getActors(video),
                    genres = getGenres(video),
                    parentalRatings = getRatings(video),
                    duration = duration,
                    showId = customFields["1001seriesid"].orEmpty(),
                    episodeNumber = customFields["1001episodenumber"]?.toInt() ?: 0,
                    seasonNumber = customFields["1001seasonnumber"]?.toInt() ?: 0,
                    seasonId = customFields["1001seasonid"].orEmpty(),
                    watchedPosition = playhead,
                )
            else -> {
                // Any other type value, including an empty one, ends here; unlike Show, the
                // ratings are passed positionally.
                Movie(
                    id,
                    name,
                    description,
                    toImages(video),
                    getDirectors(video),
                    customFields["1001origin"].orEmpty(),
                    getProducers(video),
                    customFields["1001providerid"].orEmpty(),
                    getActors(video),
                    getGenres(video),
                    getRatings(video),
                    duration = duration,
                    watchedPosition = playhead,
                    trailer = customFields["1001trailerid"].orEmpty(),
                )
            }
        }
    }
}
