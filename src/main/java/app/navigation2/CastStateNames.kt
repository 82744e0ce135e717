package app.navigation2

import caststate.CastState
import caststate.MediaItem

/** No media, under the name the main screen reads it by. */
internal val MediaItem.Companion.EMPTY get() = MediaItem.Empty

/** The device's playback state, under the name the main screen reads it by. */
internal val CastState.Playback.state get() = playerState
