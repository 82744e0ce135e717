/*
 * Applies a caption choice from the track sheet. It enables or disables captions and selects the
 * track on the video view, records a user-override analytics event, and stores the index in player
 * state. It then resumes playback and closes the sheet.
 */
package app.player.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class CaptionsSelectedAction(private val activity: PlayerActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The sheet gives -1 for off, else the index in subtitleTracks, which selectCaptions takes.
        activity.videoView.setClosedCaptioningEnabled(index >= 0)
        activity.videoView.getClosedCaptioningController().selectCaptions(index)
        val model = activity.viewModel
        trackPlayerEvent {
            model.onUserOverride(index)
        }
        model.mutablePlayerState.update {
            it.copy(
                selectedSubtitle = index
            )
        }
        activity.videoView.start()
        activity.trackSelectionDialog.removeOneStyleDialogView()
    }
}
