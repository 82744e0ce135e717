// Stand-in for Google Cast (play-services-cast, not served): the playback status of a device.
package com.google.android.gms.cast

import org.json.JSONObject

/**
 * toJson gives only three fields, with currentTime in seconds; the SDK's gives the full status.
 */
class MediaStatus(val playerState: Int, val idleReason: Int, val streamPosition: Long) {
    fun toJson(): JSONObject =
        JSONObject().put("playerState", playerState).put("idleReason", idleReason).put("currentTime", streamPosition / 1000.0)

    companion object {
        const val PLAYER_STATE_UNKNOWN = 0
        const val PLAYER_STATE_IDLE = 1
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_PAUSED = 3
        const val PLAYER_STATE_BUFFERING = 4
        const val PLAYER_STATE_LOADING = 5
        const val IDLE_REASON_NONE = 0
        const val IDLE_REASON_FINISHED = 1
    }
}
