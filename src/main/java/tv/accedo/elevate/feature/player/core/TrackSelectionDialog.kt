/*
 * Hosts a Compose audio and subtitle picker inside an Android view hierarchy. showTrackSelection
 * copies the indices, track names and callbacks into the inner compose view's snapshot state, so
 * the sheet redraws with them. refreshOneStyleDialog attaches that view, removing it first, and
 * removeOneStyleDialogView detaches it. The inner view is created once and reused. Its state
 * survives each detach and re-attach, even though its composition is disposed on every detach.
 */
package tv.accedo.elevate.feature.player.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import theme.LocalColorPalette
import nk.ThemeColors
import theme.ThemeProvider
import theme.Typographies
import trackselection.ConsumeTouchListener
import app.icons.audioSubtitleSheet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize

class TrackSelectionDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created on first access, then reused by every method through oneStyleDialogView.
     */
    private val oneStyleDialog by lazy { OneStyleDialogView(context) }

    @SuppressLint("ClickableViewAccessibility")
    fun showTrackSelection(
        audioTrackSelectedIndex: Int,
        subtitleTrackSelectedIndex: Int,
        audioTracks: List<String>,
        subtitleTracks: List<String>,
        onClickClose: () -> Unit,
        onClickAudio: (Int) -> Unit,
        onClickSubtitle: (Int) -> Unit,
    ) {
        oneStyleDialogView.audioTrackSelectedIndex = audioTrackSelectedIndex
        oneStyleDialogView.subtitleTrackSelectedIndex = subtitleTrackSelectedIndex
        oneStyleDialogView.audioTracks = audioTracks
        oneStyleDialogView.subtitleTracks = subtitleTracks
        oneStyleDialogView.onClickClose = onClickClose
        oneStyleDialogView.onClickAudio = onClickAudio
        oneStyleDialogView.onClickSubtitle = onClickSubtitle
        // Sets ConsumeTouchListener on the inner view on every call, replacing any earlier touch
        // listener.
        oneStyleDialogView.setOnTouchListener(ConsumeTouchListener())
    }

    fun refreshOneStyleDialog() {
        // Removing first keeps a single child. addView throws if the view already has a parent,
        // and removeView does nothing when the view is not a child.
        removeView(oneStyleDialogView)
        addView(oneStyleDialogView)
    }

    /**
     * Removes the [OneStyleDialogView] from this view.
     * Does nothing if the OneStyle dialog view is not currently added as a child.
     */
    fun removeOneStyleDialogView() {
        removeView(oneStyleDialogView)
    }

    private val oneStyleDialogView: OneStyleDialogView
        get() = oneStyleDialog

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    /**
     * Each property is Compose snapshot state, so assigning one from the outer view makes Content
     * recompose with the new value.
     */
    inner class OneStyleDialogView(context: Context) : AbstractComposeView(context, null, DEFAULT_STYLE) {

        var theme: Map<String, Int> by mutableStateOf(emptyMap())
        var localeCode: String by mutableStateOf("")

        /**
         * Both indices stay at -1 until showTrackSelection supplies real ones.
         */
        var audioTrackSelectedIndex: Int by mutableStateOf(-1)
        var subtitleTrackSelectedIndex: Int by mutableStateOf(-1)
        var audioTracks: List<String> by mutableStateOf(emptyList())
        var subtitleTracks: List<String> by mutableStateOf(emptyList())
        /**
         * The callbacks default to the no-op objects, so the sheet can render before
         * showTrackSelection has run.
         */
        var onClickClose: () -> Unit by mutableStateOf(NoOpAction)

        var onClickAudio: (Int) -> Unit by mutableStateOf(NoOpIndexConsumer)
        var onClickSubtitle: (Int) -> Unit by mutableStateOf(NoOpSubtitleConsumer)

        init {
            // The composition is disposed whenever the view leaves the window. It is rebuilt from
            // the stored state when refreshOneStyleDialog adds the view again.
            ViewCompositionStrategy.DisposeOnDetachedFromWindow.let { disposeOnDetachedFromWindowPolicy ->
                setViewCompositionStrategy(disposeOnDetachedFromWindowPolicy)
            }
        }

        @Composable
        override fun Content() {
            // The theme map is applied as overrides on top of a fresh ThemeColors on each
            // composition.
            val colorPalette = ThemeColors().withOverrides(theme)
            val typographyState = Typographies.state
            // Only the exact code "ar" selects the Arabic typography tokens; any other code uses
            // the default tokens.
            typographyState.typography = if (localeCode == "ar") {
                Typographies.arabicTokens
            } else {
                Typographies.defaultTokens
            }

            ThemeProvider(colorPalette, typographyState) {
                // The sheet fills this view and draws on the alternative background colour, read
                // from the palette that ThemeProvider supplies.
                audioSubtitleSheet(
                    modifier = Modifier.fillMaxSize().background(
                        LocalColorPalette.current.alternativeBackground,
                    ),
                    audioTrackSelectedIndex,
                    subtitleTrackSelectedIndex,
                    audioTracks,
                    subtitleTracks,
                    onClickClose,
                    onClickSubtitle,
                    onClickAudio,
                )
            }
        }
    }
}
