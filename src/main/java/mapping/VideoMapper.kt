/*
 * Turns a video's custom fields, all read by keys prefixed 1001, plus its id, name, duration, long
 * description and media, into domain models. toAsset picks the model from the internal asset type
 * and delegates to toShow, toSeason, toEpisode or toMovie, which share the private list helpers
 * and getImages. Image URLs join the configured resizer base URL with each field value, so the
 * account config is read on every getImages call.
 */
package mapping

import app.allavel.model.BCOVVideo
import config.AccountConfig
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * Maps video data to domain models
 *
 * @property configProvider Provides access to the account configuration
 */
class VideoMapper(private val configProvider: AccountConfig) {
    /**
     * Splits the comma-separated field without trimming, so "a, b" yields "a" and " b"; a missing
     * field gives an empty list. Directors and producers follow the same rule.
     */
    private fun getActors(video: BCOVVideo): List<String> {
        return video.customFields["1001actors"]?.split(",") ?: emptyList()
    }

    private fun getDirectors(video: BCOVVideo): List<String> {
        return video.customFields["1001directors"]?.split(",") ?: emptyList()
    }

    private fun getGenres(video: BCOVVideo): List<Genre> {
        // Each comma-separated genre name becomes one Genre; a missing field maps to no genres.
        return (video.customFields["1001genre"]?.split(",") ?: emptyList()).map {
            Genre(name = it)
        }
    }

    private fun getParentalRatings(video: BCOVVideo): List<ParentalRating> {
        // At most one rating results: the raw field value fills both ParentalRating arguments, and
        // a missing field gives an empty list.
        return video.customFields["1001ratingmpaa"]?.let { listOf(ParentalRating(it, it)) }
            ?: emptyList()
    }

    private fun getProducers(video: BCOVVideo): List<String> {
        return video.customFields["1001producers"]?.split(",") ?: emptyList()
    }

    /**
     * Get images for an Asset.
     *
     * @param video [BCOVVideo] to map to a domain model
     * @return List<Image>
     */
    fun getImages(video: BCOVVideo): List<Image> {
        // Only the landscape, portrait and banner keys become images, so a video yields zero to
        // three images, in the map's iteration order.
        val filteredImages = video.customFields.filterKeys {
            it == "1001imagelandscape" || it == "1001imageportrait" || it == "1001imagebanner"
        }

        return filteredImages.map {
            // Landscape maps to Backdrop, banner to Banner, and portrait, the only key left after
            // filtering, to Poster.
            val type = when (it.key) {
                "1001imagelandscape" -> Image.Type.Backdrop
                "1001imagebanner" -> Image.Type.Banner
                else -> Image.Type.Poster
            }

            // Plain concatenation with no separator added: base B and value v.jpg give Bv.jpg, so
            // any slash must come from the config or the value.
            val source = run {
                configProvider.config.imageResizerServiceUrl + it.value
            }

            // Same join with a literal {transforms}/ segment kept verbatim between base and value,
            // giving B{transforms}/v.jpg.
            val sourceTrimmed = run {
                configProvider.config.imageResizerServiceUrl + "{transforms}/" + it.value
            }

            // fallback to square image if aspect ratio isn't provided
            val aspectRatio = when (it.key) {
                "1001imagelandscape" -> 16f / 9f
                "1001imageportrait" -> 2f / 3f
                else -> 1f
            }

            Image(
                type = type,
                aspectRatio = aspectRatio,
                templateUrl = sourceTrimmed,
                url = source,
            )
        }
    }

    fun toAsset(video: BCOVVideo): Asset {
        // Matching ignores case, so Episode and EPISODE both go to toEpisode; a missing or
        // unrecognised type falls back to toMovie.
        return when (video.customFields["1001assettypeinternal"].orEmpty().lowercase()) {
            "container" -> toShow(video)
            "season" -> toSeason(video)
            "episode" -> toEpisode(video)
            else -> toMovie(video)
        }
    }

    fun toEpisode(video: BCOVVideo): Episode {
        val id = video.id

        // Episode and season numbers parse with toInt: a missing field gives 0, while a
        // non-numeric value throws NumberFormatException out of the mapper.
        return Episode(
            images = getImages(video = video),
            duration = video.duration,
            description = video.longDescription,
            casts = getActors(video = video),
            directors = getDirectors(video = video),
            genres = getGenres(video = video),
            id = id,
            title = video.name,
            parentalRatings = getParentalRatings(video = video),
            country = video.customFields["1001origin"].orEmpty(),
            producers = getProducers(video = video),
            episodeNumber = video.customFields["1001episodenumber"]?.toInt() ?: 0,
            seasonId = video.customFields["1001seasonid"].orEmpty(),
            seasonNumber = video.customFields["1001seasonnumber"]?.toInt() ?: 0,
            showId = video.customFields["1001seriesid"].orEmpty(),
            media = video.media,
        )
    }

    fun toMovie(video: BCOVVideo): Movie {
        // Missing origin, provider and trailer fields become empty strings rather than null.
        return Movie(
            images = getImages(video = video),
            description = video.longDescription,
            directors = getDirectors(video = video),
            duration = video.duration,
            genres = getGenres(video = video),
            id = video.id,
            title = video.name,
            country = video.customFields["1001origin"].orEmpty(),
            parentalRatings = getParentalRatings(video = video),
            provider = video.customFields["1001providerid"].orEmpty(),
            producers = getProducers(video = video),
            casts = getActors(video = video),
            trailer = video.customFields["1001trailerid"].orEmpty(),
            media = video.media,
        )
    }

    fun toSeason(video: BCOVVideo): Season {
        // A season keeps only id, images, title, season number and series id; its number parses
        // like an episode's.
        return Season(
            id = video.id,
            images = getImages(video = video),
            title = video.name,
            seasonNumber = video.customFields["1001seasonnumber"]?.toInt() ?: 0,
            showId = video.customFields["1001seriesid"].orEmpty(),
        )
    }

    /**
     * The 1001trailerid field fills trailer. A missing external type passes "" to
     * getSubtype.
     */
    fun toShow(video: BCOVVideo): Show {
        // Text and list fields use the same helpers and empty-string defaults as toMovie.
        return Show(
            description = video.longDescription,
            directors = getDirectors(video = video),
            genres = getGenres(video = video),
            id = video.id,
            title = video.name,
            country = video.customFields["1001origin"].orEmpty(),
            parentalRatings = getParentalRatings(video = video),
            images = getImages(video = video),
            provider = video.customFields["1001providerid"].orEmpty(),
            producers = getProducers(video = video),
            duration = video.duration,
            casts = getActors(video = video),
            subtype = ShowSubType.getSubtype(video.customFields["1001assettypeexternal"] ?: ""),
            trailer = video.customFields["1001trailerid"].orEmpty(),
        )
    }
}
