/*
 * Models user-triggered actions as a closed set of variants, most carrying an optional media
 * asset.
 */
package tv.accedo.elevate.domain.model

sealed interface Action {
    /**
     * Play defaults to disabled, whereas PlayTrailer requires the flag.
     */
    data class Play(val asset: MediaAsset?, val isEnabled: Boolean = false) : Action
    data class PlayTrailer(val asset: MediaAsset?, val isEnabled: Boolean) : Action
    data class Download(val asset: MediaAsset? = null) : Action
    data class Favorite(val asset: MediaAsset?, val isFavorite: Boolean) : Action
    object Dismiss : Action

    object NoOp : Action
}
