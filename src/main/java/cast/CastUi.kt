/*
 * Provides two Compose pieces for casting: an elevated, animated panel and a media route button.
 * The panel collects castDelegate's state flow and derives its visibility from the connection and
 * player state. It then passes that same State, together with the context, the scope and the
 * launch callback, down to CastScreenHost. The button is a classic Android view hosted through
 * AndroidView and tied to the lifecycle of its view tree.
 */
package cast

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.mediarouter.app.ElevateMediaRouteButton
import caststate.ConnectionState
import tv.accedo.vdk.chromecast.CastDelegate

@Composable
fun CastExpandedView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor = color),
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    indicatorColor: Color = backgroundColor.copy(alpha = 0.24f),
    castDelegate: CastDelegate,
    onLaunchCastExpandedView: (Intent) -> Unit
) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Each emission of stateFlow updates this State and recomposes the function, so visibility is
    // recomputed from the latest connection and player state.
    val state = castDelegate.stateFlow.collectAsState()
    val playerState = state.value.mediaStatus.playerState

    // Shown only while connected and the player is in neither of its first two states
    val isVisible =
        (playerState.ordinal == 0 || playerState.ordinal == 1)
            .not() && state.value.connectionState == ConnectionState.CONNECTED

    AnimatedVisibility(isVisible) {
        androidx.compose.material.Surface(
            modifier = modifier,
            color = color,
            contentColor = contentColor,
            elevation = 4.dp,
        ) {
            // CastScreenHost gets the State itself rather than its value, so it can read newer
            // values without this function passing them again.
            CastScreenHost(
                state = state,
                color = backgroundColor,
                backgroundColor = indicatorColor,
                indicatorColor = contentColor,
                castDelegate = castDelegate,
                context = context,
                scope = scope,
                onIntent = onLaunchCastExpandedView
            )
        }
    }
}

@Composable
fun CastMediaButton(modifier: Modifier = Modifier) {
    // The factory creates the button once. The update block runs after that and again on
    // recompositions, adding the button as an observer of its view-tree lifecycle only when an
    // owner is found.
    AndroidView(
        factory = { context ->
            ElevateMediaRouteButton(context, null)
        },
        modifier = modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
            )
            .height(36.dp),
        update = {
            val lifecycle = it.findViewTreeLifecycleOwner()?.lifecycle
            lifecycle?.addObserver(it)
        }
    )
}
