/*
 * Closes the track-selection sheet and resumes playback without changing any audio or caption
 * selection.
 */
package app.player.ui

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class DismissTrackDialogAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.trackSelectionDialog.removeOneStyleDialogView()
        activity.videoView.start()
    }
}
