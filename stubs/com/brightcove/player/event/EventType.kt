// Stand-in for the Brightcove Player SDK (not served): the names of the player's events.
package com.brightcove.player.event

object EventType {
    const val SET_VIDEO = "setVideo"
    const val DID_SET_VIDEO = "didSetVideo"
    const val READY_TO_PLAY = "readyToPlay"
    const val PLAY = "play"
    const val DID_PLAY = "didPlay"
    const val PAUSE = "pause"
    const val DID_PAUSE = "didPause"
    const val SEEK_TO = "seekTo"
    const val DID_SEEK_TO = "didSeekTo"
    const val PROGRESS = "progress"
    const val COMPLETED = "completed"
    const val CAPTIONS_LANGUAGES = "captionsLanguages"
    const val AUDIO_TRACKS = "audioTracks"
    const val SELECT_AUDIO_TRACK = "selectAudioTrack"
    const val AUDIO_TRACK_CHANGED = "audioTrackChanged"
    const val CONFIGURATION_CHANGED = "configurationChanged"
    const val ERROR = "error"
}
