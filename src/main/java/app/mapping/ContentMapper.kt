/*
 * Turns a Result2 into a domain Show or Movie, giving each mapped item three images whose URLs are
 * built from the account's image resizer base URL. Anything that matches neither type becomes
 * Unit. map chooses the type, and buildImages reads the base URL from config on every call.
 */
package app.mapping

import app.jump.Result2

import config.AccountConfig

import config.AccountConfig as ConfigProvider

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class ContentMapper (
    config: AccountConfig
) {
    val config: ConfigProvider = config

    /**
     * The return type is Any, so callers must check the type: a result with contentType "movie"
     * but contentTypeExternal "Episode" falls to the inner else and yields Unit.
     */
    fun map(result: Result2): Any = when {
        result.contentType == "movie" || result.contentType == "container" -> {
            // A "container" and a "movie" are both sorted only by contentTypeExternal, so a
            // "container" labelled "Movie" still becomes a Movie. "Series" and "TV Show" both
            // become Show, and only the subtype tells them apart.
            when (result.contentTypeExternal) {
                "Series", "TV Show" -> Show(
                    id = result.contentId,
                    title = result.title,
                    images = buildImages(result),
                    subtype = if (result.contentTypeExternal == "TV Show") ShowSubType.TV_SHOW else ShowSubType.SERIES
                )

                "Movie" -> Movie(
                    id = result.contentId,
                    title = result.title,
                    images = buildImages(result),
                )

                else -> Unit
            }
        }
        else -> Unit
    }

    /**
     * Always returns three images, in the order Banner, Backdrop, Poster. A missing path keeps its
     * entry with two empty URLs. With base B and banner path a.jpg, templateUrl is
     * "B{transforms}/a.jpg", where the placeholder is literal text, and url is "Ba.jpg". No
     * separator is inserted after the base.
     */
    fun buildImages(content: Result2): List<Image> = buildList {
        val cloudinaryUrl = (config as AccountConfig).config.imageResizerServiceUrl

        add(
            Image(
                type = Image.Type.Banner,
                templateUrl = content.imageBanner?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = content.imageBanner?.let { "${cloudinaryUrl}${it}" }.orEmpty()
            )
        )

        add(
            Image(
                type = Image.Type.Backdrop,
                templateUrl = content.imageLandscape?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = content.imageLandscape?.let { "${cloudinaryUrl}${it}" }.orEmpty()
            )
        )

        add(
            Image(
                type = Image.Type.Poster,
                templateUrl = content.imagePortrait?.let { "${cloudinaryUrl}{transforms}/$it" }.orEmpty(),
                url = content.imagePortrait?.let { "${cloudinaryUrl}${it}" }.orEmpty()
            )
        )

    }
}
