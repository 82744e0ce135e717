// Stand-in for Google Cast (play-services-cast, not served): a media item to play on a device.
package com.google.android.gms.cast

import org.json.JSONObject

/**
 * Has no stream type, and duration defaults to -1, which RemoteMediaClient here reads as a live
 * stream.
 */
class MediaInfo private constructor(
    val contentId: String,
    val contentUrl: String?,
    val contentType: String?,
    val streamDuration: Long,
    val metadata: MediaMetadata?,
    val customData: JSONObject?,
) {
    class Builder(private val contentId: String) {
        private var contentUrl: String? = null
        private var contentType: String? = null
        private var streamDuration = -1L
        private var metadata: MediaMetadata? = null
        private var customData: JSONObject? = null

        fun setContentUrl(url: String) = apply { contentUrl = url }
        fun setContentType(type: String) = apply { contentType = type }
        fun setStreamDuration(duration: Long) = apply { streamDuration = duration }
        fun setMetadata(metadata: MediaMetadata?) = apply { this.metadata = metadata }
        fun setCustomData(customData: JSONObject?) = apply { this.customData = customData }
        fun build() = MediaInfo(contentId, contentUrl, contentType, streamDuration, metadata, customData)
    }
}
