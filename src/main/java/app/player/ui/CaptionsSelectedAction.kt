package app.player.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class CaptionsSelectedAction(private val activity: PlayerActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index 0 turns captions off; any index above 0 turns them on. selectCaptions always gets
        // index + 1, so index 2 selects 3.
        activity.videoView.setClosedCaptioningEnabled(index > 0)
        activity.videoView.getClosedCaptioningController().selectCaptions(index + 1)
        val model = activity.viewModel
        m7.a_2.a().a {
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
