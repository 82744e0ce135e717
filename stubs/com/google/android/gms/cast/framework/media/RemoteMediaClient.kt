// Stand-in for Google Cast (play-services-cast-framework, not served): the player on the device.
// A plain device: it keeps the loaded media, its state and position, and tells its listeners.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import java.util.concurrent.TimeUnit

/**
 * Each command changes the kept media and status at once and tells callbacks and progress
 * listeners before returning, where the SDK waits on the device.
 */
class RemoteMediaClient internal constructor() {
    private val callbacks = mutableListOf<Callback>()
    private val progressListeners = mutableListOf<ProgressListener>()

    var mediaInfo: MediaInfo? = null
        private set
    var mediaStatus: MediaStatus? = null
        private set
    val isPlayingAd get() = false
    /**
     * Live here means a duration of -1; the SDK checks the stream type instead.
     */
    val isLiveStream get() = mediaInfo?.streamDuration == -1L && mediaInfo != null
    /**
     * This is the last set position, and it does not move on with play time as the SDK's estimate
     * does.
     */
    val approximateStreamPosition get() = mediaStatus?.streamPosition ?: 0L
    val streamDuration get() = mediaInfo?.streamDuration ?: 0L

    fun hasMediaSession() = mediaInfo != null
    val isPlaying get() = mediaStatus?.playerState == MediaStatus.PLAYER_STATE_PLAYING
    val isPaused get() = mediaStatus?.playerState == MediaStatus.PLAYER_STATE_PAUSED

    /** Loads the request's media at its time, playing or paused as it asks. */
    fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> {
        val media = request.mediaInfo
        val error = if (media == null || media.contentId.isEmpty()) MediaError("LOAD_FAILED", "no media") else null
        if (error == null) {
            mediaInfo = media
            setStatus(if (request.autoplay) MediaStatus.PLAYER_STATE_PLAYING else MediaStatus.PLAYER_STATE_PAUSED, request.currentTime)
        }
        return Done(Answer(error))
    }

    fun play(): PendingResult<MediaChannelResult> = change(MediaStatus.PLAYER_STATE_PLAYING, approximateStreamPosition)

    fun pause(): PendingResult<MediaChannelResult> = change(MediaStatus.PLAYER_STATE_PAUSED, approximateStreamPosition)

    fun togglePlayback() { if (isPlaying) pause() else play() }

    fun stop(): PendingResult<MediaChannelResult> = change(MediaStatus.PLAYER_STATE_IDLE, approximateStreamPosition)

    /** Moves the device's playhead to [position] ms (as it would be when playing reaches it). */
    fun seek(position: Long): PendingResult<MediaChannelResult> =
        change(mediaStatus?.playerState ?: MediaStatus.PLAYER_STATE_IDLE, position)

    fun registerCallback(callback: Callback) { callbacks.add(callback) }

    fun unregisterCallback(callback: Callback) { callbacks.remove(callback) }

    /**
     * periodMillis is ignored: listeners hear only of status changes, not every period as in the
     * SDK.
     */
    fun addProgressListener(listener: ProgressListener, periodMillis: Long): Boolean = progressListeners.add(listener)

    fun removeProgressListener(listener: ProgressListener) { progressListeners.remove(listener) }

    private fun change(state: Int, position: Long): PendingResult<MediaChannelResult> {
        if (mediaInfo == null) return Done(Answer(MediaError("INVALID_REQUEST", "no media")))
        setStatus(state, position)
        return Done(Answer(null))
    }

    private fun setStatus(state: Int, position: Long) {
        mediaStatus = MediaStatus(state, MediaStatus.IDLE_REASON_NONE, position)
        callbacks.toList().forEach { it.onStatusUpdated() }
        progressListeners.toList().forEach { it.onProgressUpdated(position, streamDuration) }
    }

    abstract class Callback {
        open fun onStatusUpdated() = Unit
    }

    fun interface ProgressListener {
        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }

    interface MediaChannelResult : Result {
        val mediaError: MediaError?
    }

    private class Answer(override val mediaError: MediaError?) : MediaChannelResult {
        override fun getStatus(): Status = if (mediaError == null) Status.RESULT_SUCCESS else Status.RESULT_INTERNAL_ERROR
    }

    /** A result that is already there: callbacks get it at once. */
    private class Done(private val result: MediaChannelResult) : PendingResult<MediaChannelResult>() {
        override fun await() = result
        override fun await(time: Long, unit: TimeUnit) = result
        override fun cancel() = Unit
        override fun isCanceled() = false
        override fun setResultCallback(callback: ResultCallback<in MediaChannelResult>) = callback.onResult(result)
        override fun setResultCallback(callback: ResultCallback<in MediaChannelResult>, time: Long, unit: TimeUnit) =
            callback.onResult(result)
    }
}
