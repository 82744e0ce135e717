/*
 * States of loading and playing a video; only Loaded carries the Brightcove Video, the others
 * carry nothing.
 */
package playerstate

import com.brightcove.player.model.Video

/** Where loading and playing the video stands. */
sealed class VideoState {
    data object Loading : VideoState()
    data object GeoBlocked : VideoState()
    data object NoConnection : VideoState()
    data object Error : VideoState()
    data object Buffering : VideoState()
    data class Loaded(val video: Video) : VideoState()
}
