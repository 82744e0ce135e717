// Stand-in for the Brightcove Player SDK (not served): the kind of a video's stream.
package com.brightcove.player.model

enum class DeliveryType {
    MP4, HLS, DASH, UNKNOWN;

    companion object {
        /** The kind of a Playback API source, from its `type` (a MIME type) and `container`. */
        fun of(type: String, container: String): DeliveryType = when {
            type.contains("dash") -> DASH
            type.contains("mpegurl", ignoreCase = true) -> HLS
            type.contains("mp4") || container.equals("MP4", ignoreCase = true) -> MP4
            else -> UNKNOWN
        }
    }
}
