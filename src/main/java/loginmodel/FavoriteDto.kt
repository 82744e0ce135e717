package loginmodel

import kotlinx.serialization.Serializable

/**
 * One favourite as the favourites service lists it (`GET accounts/{uid}/favorites`). The image
 * fields are paths on the image resizer; an empty one means no such image.
 */
@Serializable
data class FavoriteDto(
    val id: String,
    val name: String = "",
    val assetTypeInternal: String = "",
    val subtypeExternal: String = "",
    val bannerUrl: String = "",
    val posterUrl: String = "",
    val backdropUrl: String = "",
)
