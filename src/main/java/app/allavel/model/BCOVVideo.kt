package app.allavel.model

/**
 * Unlike BCOVError, no field has a default, so every value must be supplied.
 */
data class BCOVVideo(
    /** The address of the video's MP4 source, as served (what a download copies). */
    val media: String,
    val id: String,
    val name: String,
    val description: String,
    val longDescription: String,
    val duration: Long,
    val offlineEnabled: Boolean,
    val publishedAt: String,
    val updatedAt: String,
    val referenceId: String,
    val customFields: Map<String, String>
)
