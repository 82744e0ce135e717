package app.ui.moviedetails

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [block] for a click, ignoring further clicks until half a second after it started. */
fun <T> CoroutineScope.debounced(block: (T) -> Unit): (T) -> Unit {
    var running: Job? = null
    return { value ->
        if (running?.isActive != true) {
            running = launch {
                block(value)
                delay(500)
            }
        }
    }
}

/** The width of a details page's content pane on a wide screen: half the screen, beside the details. */
@Composable
fun maxContentWidth(): Dp = (LocalConfiguration.current.screenWidthDp / 2).dp

/** Keeps the content at most [width] wide. */
fun Modifier.contentWidth(width: Dp): Modifier = widthIn(max = width)
