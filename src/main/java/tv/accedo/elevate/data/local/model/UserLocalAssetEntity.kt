/*
 * Holds one locally stored asset record as an immutable data class that implements LocalAsset; its
 * fields and defaults match AnonLocalAssetEntity field for field.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image

/**
 * Equality covers every field, so two instances built at different milliseconds with the default
 * bookmarkUpdateDate are not equal; copy() also keeps the old date unless it is passed.
 */
data class UserLocalAssetEntity(
    override val id: String,
    override val showId: String = "",
    override val seasonId: String = "",
    override val seasonNumber: Int = -1,
    override val episodeNumber: Int = -1,
    override val watchedPosition: Long = 0,
    override val totalDuration: Long = 0,
    override val bookmarkUpdateDate: Long = System.currentTimeMillis(),
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(Image()),
    override val assetType: String = "",
    override val isFavorite: Boolean = false,
    override val subtype: String = "",
) : LocalAsset
