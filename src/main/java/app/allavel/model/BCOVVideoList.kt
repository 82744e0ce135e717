/*
 * Groups a list of videos with a separate list of error entries.
 */
package app.allavel.model

data class BCOVVideoList(
    val videos: List<BCOVVideo>,
    val errors: List<BCOVError>
)
