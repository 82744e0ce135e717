/*
 * Draws a circular download indicator: a track circle and a clockwise arc whose sweep shows
 * download progress, inside a round clickable surface with an icon in the middle. DownloadProgress
 * picks the icon and its tint from the DownloadState and passes it as content to
 * DownloadProgressContent, which does all drawing and animation. The arc's fraction comes from a
 * transition that runs from START to END once on entry and then follows later progress values. The
 * state only chooses colors and the icon; it never changes the arc's length.
 */
package app.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.localization.getString2
import app.theme.LocalColorPalette
import app.theme.toSurfaceColor
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * Adds a state icon to the ring. The when below is an expression, so it must cover every
 * DownloadState, and a new state needs its own icon entry here.
 */
@Composable
fun DownloadProgress(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    pendingColor: Color = LocalColorPalette.current.accent,
    trackColor: Color = LocalColorPalette.current.alternativeBackground,
    progressColor: Color = LocalColorPalette.current.colorOnBackground,
    failedColor: Color = LocalColorPalette.current.error,
    trackStroke: Dp = 2.dp,
    progressStroke: Dp = 2.dp,
    state: DownloadState = DownloadState.Idle,
    progress: Float = 0f,
    animated: Boolean = true,
    animationDuration: Int = 2_000,
    animationDelay: Int = 1_000,
    size: Dp = 21.dp,
) {
    // Forwards every argument, so this wrapper's defaults apply: colorOnBackground progress
    // and a 1000 ms delay.
    DownloadProgressContent(
        modifier = modifier,
        onAction = onAction,
        pendingColor = pendingColor,
        trackColor = trackColor,
        progressColor = progressColor,
        failedColor = failedColor,
        trackStroke = trackStroke,
        progressStroke = progressStroke,
        state = state,
        progress = progress,
        animated = animated,
        animationDuration = animationDuration,
        animationDelay = animationDelay,
        size = size,
        content = {
            val icon =
                when (state) {
                    // Idle and Pending share the download glyph; Pending is told apart only by the
                    // ring's pendingColor track.
                    DownloadState.Idle, DownloadState.Pending -> R.drawable.download
                    DownloadState.Downloading -> R.drawable.clock
                    DownloadState.Paused -> R.drawable.pause
                    // Failed and Expired are the two states drawn in failedColor, both for this
                    // icon and for the arc.
                    DownloadState.Failed, DownloadState.Expired -> R.drawable.info
                    DownloadState.Completed -> R.drawable.check
                }

            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = icon),
                contentDescription = getString2(R.string.download),
                tint =
                    (if (state != DownloadState.Failed && state != DownloadState.Expired) {
                        // Inside the Surface this is its contentColor, the theme background, so
                        // normal icons contrast with the onBackground-based surface; both branches
                        // take the current content alpha.
                        LocalContentColor.current
                    } else {
                        failedColor
                    }).copy(alpha = LocalContentAlpha.current),
            )
        },
    )
}

/**
 * Does the drawing and animation; content is any composable centred over the ring, so callers can
 * supply their own icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadProgressContent(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    pendingColor: Color = LocalColorPalette.current.accent,
    trackColor: Color = LocalColorPalette.current.alternativeBackground,
    progressColor: Color = LocalColorPalette.current.accent,
    failedColor: Color = LocalColorPalette.current.error,
    trackStroke: Dp = 2.dp,
    progressStroke: Dp = 2.dp,
    state: DownloadState = DownloadState.Idle,
    progress: Float = 0f,
    animated: Boolean = true,
    animationDuration: Int = 2_000,
    animationDelay: Int = 500,
    size: Dp = 21.dp,
    content: @Composable () -> Unit = {},
) {
    // Stroke widths are in pixels, so the Dp values are converted with the current density. Caps
    // are rounded only when animated and square otherwise.
    val arcStroke =
        Stroke(
            width = with(LocalDensity.current) { progressStroke.toPx() },
            cap = if (animated) StrokeCap.Round else StrokeCap.Square,
        )
    // The track has its own width, so track and arc can differ in thickness.
    val circleStroke = Stroke(width = with(LocalDensity.current) { trackStroke.toPx() })
    val infiniteTransition = rememberInfiniteTransition()

    // Starts at START and immediately targets END so the progress animates in on first composition
    val transitionState =
        remember {
            MutableTransitionState(ProgressAnimationState.START).apply {
                targetState = ProgressAnimationState.END
            }
        }
    // The transition is driven from a remembered state, so the START to END entrance runs once and
    // does not restart on recomposition.
    val transition = updateTransition(transitionState, label = "downloadProgressUpdateAnim")
    // The arc fraction is 0 at START and progress at END. Because END reads progress on each
    // recomposition, a new value while at END animates from the current value to the new one with
    // the same tween. Each update therefore waits animationDelay, then moves linearly over
    // animationDuration.
    val animatedProgress =
        transition.animateFloat(
            transitionSpec = {
                tween(
                    durationMillis = animationDuration,
                    delayMillis = animationDelay,
                    easing = LinearEasing,
                )
            },
            label = "downloadProgressAnim",
        ) {
            when (it) {
                ProgressAnimationState.START -> 0f
                ProgressAnimationState.END -> progress
            }
        }

    infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = animationDuration, easing = LinearEasing)),
    )

    DisposableEffect(Unit) {
        onDispose { }
    }

    // The touch target is twice size across, 42 dp by default, so size acts as the ring's radius.
    Surface(
        onClick = onAction,
        modifier = modifier.size(size * 2),
        shape = CircleShape,
        color = MaterialTheme.colors.onBackground.toSurfaceColor(),
        contentColor = MaterialTheme.colors.background,
        elevation = 0.dp,
        interactionSource = remember { MutableInteractionSource() },
    ) {
        // drawCircle is given no radius, so it is centred in the canvas with a radius of half its
        // smaller side.
        Canvas(modifier = Modifier.size(size * 2)) {
            drawCircle(
                color = if (state == DownloadState.Pending) pendingColor else trackColor,
                style = circleStroke,
            )
            // The arc starts at -90°, twelve o'clock, and sweeps clockwise. A progress of 0.25
            // gives 90°, ending at three o'clock, and 1 gives a full ring. Nothing clamps the
            // value, so progress outside 0..1 gives a negative sweep or one beyond 360°.
            drawArc(
                color =
                    if (state == DownloadState.Failed || state == DownloadState.Expired) {
                        failedColor
                    } else {
                        progressColor
                    },
                startAngle = -90f,
                sweepAngle = 360f * animatedProgress.value,
                useCenter = false,
                style = arcStroke,
            )
        }
        // A fixed 20 dp box centred over the canvas, matching the wrapper's icon size.
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Runs the content with no extra locals, so it sees the Surface's content color and
            // alpha.
            CompositionLocalProvider(content = content)
        }
    }
}

/** The two ends of the progress ring's fill-in animation. */
enum class ProgressAnimationState { START, END }
