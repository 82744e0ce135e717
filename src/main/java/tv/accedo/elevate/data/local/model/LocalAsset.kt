/*
 * Declares the read-only fields shared by the local asset entity classes, so callers can handle
 * either entity through one type.
 */
package tv.accedo.elevate.data.local.model

import tv.accedo.elevate.domain.model.Image

interface LocalAsset {
    val id: String
    val showId: String
    val seasonId: String
    val seasonNumber: Int
    val episodeNumber: Int
    val watchedPosition: Long
    val totalDuration: Long
    /**
     * Both shown implementations default this to System.currentTimeMillis(), epoch milliseconds.
     */
    val bookmarkUpdateDate: Long
    val title: String
    val description: String
    val images: List<Image>
    val assetType: String
    val isFavorite: Boolean
    val subtype: String
}
