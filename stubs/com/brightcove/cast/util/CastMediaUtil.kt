// Stand-in for the Brightcove Cast plugin (not served): a Brightcove video as a Cast media item.
package com.brightcove.cast.util

import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import org.json.JSONObject

object CastMediaUtil {
    /** The video's [source] as a buffered Cast stream with its duration, [metadata] and [customData]. */
    @JvmStatic
    fun toMediaInfo(video: Video, source: Source, metadata: MediaMetadata?, customData: JSONObject?): MediaInfo =
        MediaInfo.Builder(video.id).setContentUrl(source.url).setStreamDuration(video.duration)
            .setMetadata(metadata).setCustomData(customData).build()
}
