package app.player.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class AudioTrackSelectedAction(private val activity: PlayerActivity) : (Int) -> Unit {
    override fun invoke(index: Int) = with(activity) {
        val model = viewModel
        // The player selects by the track's id (its language tag), not by the display name the
        // sheet shows; index must be valid, or the lookup throws before any state is updated.
        model.eventEmitter.emit(
            "selectAudioTrack",
            mapOf(Pair("track", model.mutablePlayerState.value.audioTrackIds[index]))
        )

        // Selection is stored after the emit, so listeners see the old index.
        model.mutablePlayerState.update {
            it.copy(
                selectedAudioTrack = index
            )
        }
        videoView.start()
        trackSelectionDialog.removeOneStyleDialogView()
    }
}
