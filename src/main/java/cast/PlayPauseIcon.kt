/*
 * Draws the pause drawable while stateRef reports PLAYING and the play drawable for every other
 * player state, switching on each state change; there is no content description.
 */
package cast

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import caststate.CastState
import caststate.PlayerState
import tv.app1001.android.R

@Composable
fun PlayPauseIcon(stateRef: State<CastState>) {
    Icon(
        painter = painterResource(
            id = if (stateRef.value.mediaStatus.playerState == PlayerState.PLAYING) {
                R.drawable.pause
            } else {
                R.drawable.play
            }
        ),
        contentDescription = null,
    )
}
