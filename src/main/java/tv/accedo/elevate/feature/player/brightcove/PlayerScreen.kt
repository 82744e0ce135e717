package tv.accedo.elevate.feature.player.brightcove

import android.view.ViewGroup.LayoutParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import appstatus.ErrorScreens
import caststate.ConnectionState
import com.brightcove.player.model.Video
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import playerstate.VideoState
import theme.ThemeProvider
import theme.appColors
import tv.app1001.android.R

/**
 * Plays the video once the catalog has it; while a Cast device is connected, the video moves to it
 * from where it stands. A video that cannot play (geo-blocked, no connection, an error) shows why over the
 * controls, with a button that leaves.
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
                // It plays on from where the user left it, as a Cast load does.
                videoView.seekTo(media.watchedPosition)
                videoView.start()
            }
            if (isConnected) {
                videoView.pause()
                CastLoadCoroutine(this)(lifecycleScope)
            }
        }
        .launchIn(lifecycleScope)
    addContentView(ComposeView(this).apply { setContent { PlayerError(this@bindPlayer, viewModel.videoState.collectAsState().value) } },
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
}

/** The app's error screen, in its CMS strings, for a [state] that cannot play; nothing for the others. */
@Composable
private fun PlayerError(activity: PlayerActivity, state: VideoState) {
    val strings = activity.stringResourceProvider
    val (icon, title, description) = when (state) {
        VideoState.GeoBlocked -> Triple(R.drawable.location_off, null, R.string.geoblockContentErrorDescription)
        VideoState.NoConnection -> Triple(R.drawable.wifi_off, strings.getString(R.string.noInternetErrorTitle), R.string.noInternetErrorDescription)
        VideoState.Error -> Triple(R.drawable.generic_error, null, R.string.videoPlayerContentUnavailable)
        else -> return
    }
    ThemeProvider(appColors) {
        ErrorScreens.ErrorDialog(icon, title, strings.getString(description), strings.getString(R.string.back), activity::finish)
    }
}
