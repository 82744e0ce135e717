package caststate

import com.google.android.gms.cast.framework.CastSession

/** The Cast connection, its session, and what the device plays. */
data class CastState(
    val connectionState: ConnectionState,
    val playback: Playback,
    val session: CastSession?,
) {
    /** The playback, under the name the Cast bar reads it by. */
    val mediaStatus get() = playback

    /** The playback, under the name the Cast bar's content reads it by. */
    val player get() = playback

    /** What the device plays: its state, the media, whether an ad or live, and where (ms). */
    data class Playback(
        val playerState: PlayerState = PlayerState.UNKNOWN,
        val media: MediaItem = MediaItem.Empty,
        val isPlayingAd: Boolean = false,
        val isLive: Boolean = false,
        val position: Long = 0,
        val duration: Long = 0,
    ) {
        /** Under the names the Cast bar reads them by. */
        val isAdPlaying get() = isPlayingAd
        val status get() = playerState
    }

    companion object {
        val Initial = CastState(ConnectionState.UNKNOWN, Playback(), null)
    }
}

enum class ConnectionState { NO_DEVICE_AVAILABLE, NOT_CONNECTED, CONNECTING, CONNECTED, UNKNOWN }

enum class PlayerState { UNKNOWN, IDLE, BUFFERING, LOADING, PAUSED, PLAYING }

/** The media on the device, from its Cast metadata. */
data class MediaItem(val id: String, val type: Type, val title: String, val subtitle: String, val posterUrl: String) {
    enum class Type { MOVIE, EPISODE, TRACK, UNDEFINED }

    /** The line under the title in the Cast bar: the subtitle, else the title. */
    val statusText get() = subtitle.ifEmpty { title }

    /** The poster, under the name the Cast bar reads it by. */
    val imageUrl get() = posterUrl

    companion object {
        val Empty = MediaItem("", Type.UNDEFINED, "", "", "")
    }
}

/** Whether the device took the media. */
enum class LoadResult { Success, Failed }
