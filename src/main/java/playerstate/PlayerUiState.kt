package playerstate

import nk.ColorPalette
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * What the player shows around the video: its colours, the asset, and the audio and subtitle
 * tracks (display names) with the chosen ones.
 */
data class PlayerUiState(
    val isMediaMissing: Boolean = false,
    val colors: ColorPalette = ColorPalette(),
    val asset: MediaAsset? = null,
    val availableAudioTracks: List<String> = emptyList(),
    /** The player's ids (language tags) of the audio tracks, in the order of [availableAudioTracks]. */
    val audioTrackIds: List<String> = emptyList(),
    val selectedAudioTrack: Int = 0,
    val subtitleTracks: List<String> = emptyList(),
    /** -1 while subtitles are off. */
    val selectedSubtitle: Int = -1,
)
