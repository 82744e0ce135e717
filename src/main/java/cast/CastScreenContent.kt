/*
 * Draws a compact cast controller from a State<CastUiState>: an optional progress bar above a 64dp
 * row with artwork, title, status line and a play/pause control. Because every field is read
 * through state.value inside composition, Compose recomposes these parts whenever the state object
 * changes. Taps on the whole column open the expanded controller. The play/pause button hands
 * playback changes to togglePlayback with the given scope and castDelegate.
 */
package cast

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import caststate.CastState as CastUiState
import caststate.PlayerState as PlaybackStatus

@Composable
internal fun CastScreenContent(
    onIntent: (Intent) -> Unit, context: Context, castDelegate: CastDelegate,
    color: Color, backgroundColor: Color, state: State<CastUiState>, indicatorColor: Color,
    scope: CoroutineScope
) {
    // Each tap builds a new ExpandedControllerLauncher from onIntent, context and castDelegate and
    // invokes it straight away, so nothing is kept between taps.
    Column(
        modifier = Modifier.fillMaxWidth().clickable { ExpandedControllerLauncher(onIntent, context, castDelegate)() },
        content = {
            // determinate progress only when position and duration are known
            if (!state.value.player.isLive && !state.value.player.isAdPlaying &&
                state.value.player.duration > 0L && state.value.player.position >= 0L
            ) {
                // The fraction is position over duration, for example 30000 / 120000 gives 0.25.
                // The guard above rules out a zero duration, and hides the bar for live streams
                // and while an ad plays.
                LinearProgressIndicator(
                    progress = (state.value.player.position.toFloat() / state.value.player.duration),
                    modifier = Modifier.fillMaxWidth(),
                    color = color,
                    backgroundColor = backgroundColor
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(64.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    AsyncImage(
                        model = state.value.player.media.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.fillMaxHeight().width(12.dp))
                    Column(
                        modifier = Modifier.fillMaxHeight().weight(1f),
                        verticalArrangement = Arrangement.Center,
                        content = {
                            Text(
                                text = state.value.player.media.title,
                                fontSize = 16.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                // The status line gets the whole state and inherits medium content
                                // alpha from the provider, so it renders dimmer than the title
                                // above it.
                                CastStatusContent(state)
                            }
                        }
                    )
                    Spacer(modifier = Modifier.fillMaxHeight().width(12.dp))
                    Box(modifier = Modifier.size(64.dp).padding(16.dp)) {
                        // While the player is loading or buffering, a spinner replaces the button,
                        // so playback cannot be toggled during those phases.
                        if (state.value.player.status != PlaybackStatus.LOADING &&
                            state.value.player.status != PlaybackStatus.BUFFERING
                        ) {
                            // togglePlayback receives the scope, so any suspending cast call it
                            // makes runs there rather than in composition.
                            IconButton(onClick = { togglePlayback(scope, castDelegate) }) {
                                // The icon reads the same state, so it follows the player status
                                // after each recomposition.
                                PlayPauseIcon(state)
                            }
                        } else {
                            // The spinner fills what the Box leaves after padding: 64dp minus 16dp
                            // on each side gives 32dp.
                            CircularProgressIndicator(
                                color = indicatorColor,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            )
        }
    )
}
