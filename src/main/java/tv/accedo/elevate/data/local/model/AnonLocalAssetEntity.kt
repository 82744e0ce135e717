/*
 * Holds one locally stored asset record as an immutable data class that implements LocalAsset, so
 * code written against that interface can accept it; only id must be given.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image

/**
 * Omitted fields default to -1 season and episode numbers, zero position and duration, the
 * construction time for bookmarkUpdateDate, and a one-item list of a default Image.
 */
data class AnonLocalAssetEntity(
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
