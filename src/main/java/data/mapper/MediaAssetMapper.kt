/*
 * Turns a FavoriteDto into a favourite MediaAsset. toMediaAsset picks Show for the "container"
 * type and Movie for every other type. toImages adds an Image for each non-empty URL field, with
 * URLs built on the resizer base from configProvider.
 */
package data.mapper

import config.AccountConfig
import loginmodel.FavoriteDto
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * configProvider gives the image resizer's base URL for the images.
 */
class MediaAssetMapper(private val configProvider: AccountConfig) {

    /**
     * The config is read on every call, so each image uses the base URL current at mapping time.
     */
    private fun getResizerUrl() = configProvider.config.imageResizerServiceUrl

    /**
     * Images appear in the order banner, poster, backdrop. An empty URL field adds nothing, so the
     * list holds zero to three entries.
     */
    private fun toImages(response: FavoriteDto): List<Image> = buildList {
        if (response.bannerUrl.isNotEmpty()) {
            add(
                Image(
                    Image.Type.Banner,
                    1F,
                    getResizerUrl() + "{transforms}/" + response.bannerUrl,
                    getResizerUrl() + response.bannerUrl,
                ),
            )
        }
        // Posters use a 2/3 aspect ratio and banners use 1.
        if (response.posterUrl.isNotEmpty()) {
            add(
                Image(
                    Image.Type.Poster,
                    2F / 3F,
                    getResizerUrl() + "{transforms}/" + response.posterUrl,
                    getResizerUrl() + response.posterUrl,
                ),
            )
        }
        // Backdrops use 16/9, matching the landscape images in AssetMapper.
        if (response.backdropUrl.isNotEmpty()) {
            add(
                Image(
                    Image.Type.Backdrop,
                    16F / 9F,
                    getResizerUrl() + "{transforms}/" + response.backdropUrl,
                    getResizerUrl() + response.backdropUrl,
                ),
            )
        }
    }

    fun toMediaAsset(response: FavoriteDto): MediaAsset {
        // Lowercasing lets "Container" or "CONTAINER" select the Show branch.
        val assetType = response.assetTypeInternal.lowercase()
        // "container" matches in any case. Every other type becomes Movie, and both results are
        // marked isFavorite = true.
        return if (assetType == "container") {
            Show(id = response.id, title = response.name, images = toImages(response), isFavorite = true, subtype = ShowSubType.getSubtype(response.subtypeExternal))
        } else {
            Movie(id = response.id, title = response.name, images = toImages(response), isFavorite = true)
        }
    }
}
