// Stand-in for Google Cast (play-services-cast, not served): a request to load media on a device.
package com.google.android.gms.cast

class MediaLoadRequestData private constructor(val mediaInfo: MediaInfo?, val currentTime: Long, val autoplay: Boolean) {
    class Builder {
        private var mediaInfo: MediaInfo? = null
        private var currentTime = 0L
        private var autoplay = true

        fun setMediaInfo(mediaInfo: MediaInfo?) = apply { this.mediaInfo = mediaInfo }
        fun setCurrentTime(currentTime: Long) = apply { this.currentTime = currentTime }
        fun setAutoplay(autoplay: Boolean?) = apply { this.autoplay = autoplay ?: true }
        fun build() = MediaLoadRequestData(mediaInfo, currentTime, autoplay)
    }
}
