package app.components

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A thin bar filled to [progress] (0 to 1) in [color] over [trackColor]. */
@Composable
fun ProgressBar(progress: Float, modifier: Modifier = Modifier, color: Color, trackColor: Color) =
    LinearProgressIndicator(progress = { progress }, modifier = modifier, color = color, trackColor = trackColor)
