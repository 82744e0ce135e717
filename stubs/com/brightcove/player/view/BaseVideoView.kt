// Stand-in for the Brightcove Player SDK (not served): the video view and its player. A renderer, so
// plain: it draws nothing and keeps the playhead itself, emitting the player's events on its emitter
// as the SDK does (the video set, its caption languages and audio tracks, play, pause, seek, progress).
package com.brightcove.player.view

import android.content.Context
import android.widget.FrameLayout
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video

open class BaseVideoView @JvmOverloads constructor(
    context: Context,
    val eventEmitter: EventEmitter = EventEmitterImpl(),
) : FrameLayout(context) {

    private var video: Video? = null
    /** The video set (the SDK's platform-typed getter: reading it before [add] fails). */
    val currentVideo: Video get() = video!!
    var currentPositionLong: Long = 0
        private set
    val duration: Long get() = video?.duration ?: 0
    var isPlaying = false
        private set

    /** The audio track the player plays (a language tag). */
    var selectedAudioTrack: String? = null
        private set
    var isClosedCaptioningEnabled = false
        private set

    private val captions = ClosedCaptioningController()

    init {
        eventEmitter.on(EventType.SELECT_AUDIO_TRACK, EventListener { event ->
            val track = event.properties["track"] as? String
            if (track != null && track in video?.languages.orEmpty()) {
                selectedAudioTrack = track
                eventEmitter.emit(EventType.AUDIO_TRACK_CHANGED, mapOf("track" to track))
            }
        })
    }

    /** Sets the video to play: its caption languages and audio tracks are announced, then it is ready. */
    fun add(video: Video) {
        this.video = video
        currentPositionLong = 0
        selectedAudioTrack = video.languages.firstOrNull()
        eventEmitter.emit(EventType.DID_SET_VIDEO, mapOf("video" to video))
        eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, mapOf("languages" to video.languages))
        eventEmitter.emit(EventType.AUDIO_TRACKS, mapOf("tracks" to video.languages, "track" to (selectedAudioTrack ?: "")))
        eventEmitter.emit(EventType.READY_TO_PLAY, mapOf("duration" to video.duration.toInt()))
    }

    fun start() {
        if (video == null || isPlaying) return
        isPlaying = true
        eventEmitter.emit(EventType.DID_PLAY, mapOf("playheadPosition" to currentPositionLong.toInt()))
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        eventEmitter.emit(EventType.DID_PAUSE, mapOf("playheadPosition" to currentPositionLong.toInt()))
    }

    /** Moves the playhead to [position] ms, within the video. */
    fun seekTo(position: Long) {
        currentPositionLong = position.coerceIn(0, duration)
        eventEmitter.emit(EventType.DID_SEEK_TO, mapOf("seekPosition" to currentPositionLong.toInt()))
        progress()
    }

    /** Plays on by [millis] (the stand-in's clock), reporting progress, or completion at the end. */
    fun advance(millis: Long) {
        if (!isPlaying) return
        currentPositionLong = (currentPositionLong + millis).coerceAtMost(duration)
        progress()
        if (currentPositionLong == duration) {
            isPlaying = false
            eventEmitter.emit(EventType.COMPLETED, mapOf("playheadPosition" to currentPositionLong.toInt()))
        }
    }

    fun setClosedCaptioningEnabled(enabled: Boolean) {
        isClosedCaptioningEnabled = enabled
    }

    fun getClosedCaptioningController() = captions

    private fun progress() =
        eventEmitter.emit(EventType.PROGRESS, mapOf("playheadPosition" to currentPositionLong.toInt(), "duration" to duration.toInt()))

    /** Chooses among the video's caption languages. */
    inner class ClosedCaptioningController {
        /** The caption language shown, while captions are on. */
        var selectedLanguage: String? = null
            private set

        /** Selects the caption language at [index] of the video's languages. */
        fun selectCaptions(index: Int) {
            selectedLanguage = video?.languages?.getOrNull(index)
        }
    }
}
