package tv.accedo.elevate.feature.player.brightcove

import androidx.lifecycle.lifecycleScope
import caststate.ConnectionState
import com.brightcove.player.model.Video
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import playerstate.VideoState

/**
 * Plays the video once the catalog has it; while a Cast device is connected, the video moves to it
 * from where it stands.
 */
fun PlayerActivity.bindPlayer() {
    var playing: Video? = null
    val loaded = viewModel.videoState.filterIsInstance<VideoState.Loaded>().map { it.video }.distinctUntilChanged()
    val connected = castDelegate.stateFlow.map { it.connectionState == ConnectionState.CONNECTED }.distinctUntilChanged()
    combine(loaded, connected) { video, isConnected -> video to isConnected }
        .onEach { (video, isConnected) ->
            if (video != playing) {
                playing = video
                videoView.add(video)
                videoView.start()
            }
            if (isConnected) {
                videoView.pause()
                CastLoadCoroutine(this)(lifecycleScope)
            }
        }
        .launchIn(lifecycleScope)
}
