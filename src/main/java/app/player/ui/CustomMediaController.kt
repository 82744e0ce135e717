/*
 * Replaces Brightcove's default controls with a custom layout bound to the video view. It finds
 * the buttons, seek bar and text views, styles them from a ColorPalette and a font choice, and
 * wires their clicks to playback actions. applyStyle runs once at construction and again on every
 * CONFIGURATION_CHANGED event from the player's emitter. Captions clicks are forwarded to
 * onCaptionsClick, which the host sets. The back button records an analytics event and finishes
 * the hosting Activity.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.widget.ImageButton
import android.widget.TextView
import androidx.mediarouter.app.ElevateMediaRouteButton
import analytics2.EventBuilder
import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics2.Analytics
import com.brightcove.player.event.EventListener
import nk.ColorPalette
import com.brightcove.player.event.EventType
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.view.BaseVideoView
import tv.app1001.android.R

class CustomMediaController(private val videoView: BaseVideoView) :
    BrightcoveMediaController(videoView, R.layout.custom_media_controller) {
    /**
     * The views are looked up in videoView at construction, so the custom layout must already be
     * present; a missing id throws here on assignment to the non-null type.
     */
    private val backButton: ImageButton = videoView.findViewById(R.id.back_button)
    private val playButton: ImageButton = videoView.findViewById(R.id.custom_play)
    private val titleView: TextView = videoView.findViewById(R.id.title)
    private val currentTime: TextView = videoView.findViewById(R.id.current_time)
    private val endTime: TextView = videoView.findViewById(R.id.end_time)
    private val seekBar: BrightcoveSeekBar = videoView.findViewById(R.id.seek_bar)
    private val rewindButton: ImageButton = videoView.findViewById(R.id.custom_rewind)
    private val ffwButton: ImageButton = videoView.findViewById(R.id.custom_fast_forward)
    private val captionsButton: ImageButton = videoView.findViewById(R.id.custom_captions)
    private val castButton: ElevateMediaRouteButton = videoView.findViewById(R.id.button_cast)

    /**
     * This is read at click time, so it can be set after construction; while it is null, the
     * captions button does nothing.
     */
    var onCaptionsClick: (() -> Unit)? = null
    var onSettingsClick: (() -> Unit)? = null

    /**
     * These are the values applyStyle reads. Any language other than "ar" selects the Roboto
     * fonts.
     */
    private var colors = ColorPalette()
    private var language = ""

    init {
        applyStyle(videoView)

        // Re-runs all styling and click wiring after each configuration change.
        videoView.eventEmitter.on(EventType.CONFIGURATION_CHANGED, EventListener { applyStyle(videoView) })


        // The view's context must be an Activity, or the cast throws after the click has been
        // tracked.
        backButton.setOnClickListener(View.OnClickListener { Analytics.get().track(GoBackButtonTrackAction); (videoView.context as Activity).finish() })
    }

    /**
     * Fonts follow language: "ar" uses Tajawal regular and medium, and any other value uses
     * Roboto. The accent color tints the seek bar progress and the play button background, and the
     * text color tints the rest. Setting click listeners again replaces the earlier ones, so each
     * button keeps one handler across calls.
     */
    fun applyStyle(videoView: BaseVideoView) {
        val regularFont = ResourcesCompat.getFont(videoView.context,
            if (language == "ar") R.font.tajawal_regular else R.font.roboto_regular,
        )
        val boldFont = ResourcesCompat.getFont(videoView.context,
            if (language == "ar") R.font.tajawal_medium else R.font.roboto_medium,
        )
        // The thumb drawable may be absent, so the tint is skipped in that case.
        seekBar.thumb?.setTint(colors.accentColor.toArgb())
        seekBar.progressTintList = ColorStateList.valueOf(colors.accentColor.toArgb())
        seekBar.secondaryProgressTintList = ColorStateList.valueOf(colors.textColor.toArgb())
        seekBar.indeterminateTintList = ColorStateList.valueOf(colors.textColor.toArgb())
        // This fades the whole seek bar, including its tinted thumb and progress.
        seekBar.alpha = 0.5f
        titleView.typeface = regularFont
        titleView.setTextColor(colors.textColor.toArgb())
        currentTime.typeface = boldFont
        currentTime.setTextColor(colors.textColor.toArgb())
        endTime.typeface = boldFont
        endTime.setTextColor(colors.textColor.toArgb())
        backButton.setColorFilter(colors.textColor.toArgb())
        backButton.background = ContextCompat.getDrawable(videoView.context, R.drawable.button_round_background)
        captionsButton.setColorFilter(colors.textColor.toArgb())
        captionsButton.setImageResource(R.drawable.audio_subtitles)
        captionsButton.setOnClickListener(View.OnClickListener { onCaptionsClick?.invoke() })
        ffwButton.setColorFilter(colors.textColor.toArgb())
        // Example: at 25,000 ms, fast-forward seeks to 35,000 and rewind seeks to 15,000. No
        // clamping to the start or the duration is applied here.
        ffwButton.setOnClickListener(View.OnClickListener { videoView.seekTo(videoView.currentPositionLong + SKIP_MILLIS) })
        rewindButton.setColorFilter(colors.textColor.toArgb())
        rewindButton.setOnClickListener(View.OnClickListener { videoView.seekTo(videoView.currentPositionLong - SKIP_MILLIS) })
        playButton.setColorFilter(colors.textColor.toArgb())
        playButton.background = ContextCompat.getDrawable(playButton.context, R.drawable.button_round_background)
        playButton.backgroundTintList = ColorStateList.valueOf(colors.accentColor.toArgb())
        // The icon is swapped from player events rather than in the click handler, so it also
        // follows playback changes that this button did not start.
        videoView.eventEmitter.on(EventType.DID_PLAY, EventListener { playButton.setImageResource(R.drawable.pause) })
        videoView.eventEmitter.on(EventType.DID_PAUSE, EventListener { playButton.setImageResource(R.drawable.play) })
        // A click pauses the video while it plays and starts it otherwise.
        playButton.setOnClickListener(View.OnClickListener { if (videoView.isPlaying) videoView.pause() else videoView.start() })
    }


    private companion object {
        /** How far rewind and fast-forward move the playhead. */
        const val SKIP_MILLIS = 10_000L
    }

    /**
     * Sets the analytics event name for a skip click on the builder it is given.
     */
    object SkipButtonTrackAction : (EventBuilder) -> Unit {
        private fun trackEvent(builder: EventBuilder) {
            builder.name = "skip-button.click"
        }

        override fun invoke(builder: EventBuilder) {
            trackEvent(builder)
        }
    }

    /**
     * The back button passes this to Analytics.track to name its click event.
     */
    object GoBackButtonTrackAction : (EventBuilder) -> Unit {
        private fun trackEvent(builder: EventBuilder) {
            builder.name = "goback-button.click"
        }

        override fun invoke(builder: EventBuilder) {
            trackEvent(builder)
        }
    }
}
