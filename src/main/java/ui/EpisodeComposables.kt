/*
 * Draws the episode rows of a detail screen in Compose. EpisodeList emits five skeleton rows while
 * loading, otherwise one EpisodeItem per episode, and passes the click callbacks down. Each
 * EpisodeItem shows an EpisodeBackdrop thumbnail, the title and duration, and an arrow toggle
 * whose remembered state reveals the description below the row. Backdrop and placeholder share a
 * 52 dp height at 16:9, so skeleton and real rows take the same space. A play click reaches the
 * caller only through the backdrop overlay, and only when showPlayButton is true.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.details.findImage
import androidx.compose.material.ContentAlpha
import com.google.accompanist.placeholder.placeholder
import app.components.AsyncImageWithPlaceholder
import app.components.CheckboxItem
import app.components.WatchedProgressBar as PlaybackProgress
import app.localization.formatString
import java.util.concurrent.TimeUnit
import theme.DefaultThemeColors
import theme.LocalThemeColors
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

@Composable
fun EpisodeList(
    episodes: List<Episode>,
    showPlaceholders: Boolean,
    showPlayButton: Boolean,
    onClickEpisodePlay: (Episode) -> Unit,
    onClickDownloadAdd: (Episode) -> Unit,
    onClickDownloadPause: (Episode) -> Unit
) {

    if (showPlaceholders) {
        // Only the count matters here: five skeleton rows, whatever the episode list holds.
        for (n in listOf(1, 2, 3, 4, 5)) {
            EpisodePlaceholder()
        }
    } else {
        for (episode in episodes) {
            EpisodeItem(episode, showPlayButton, onClickEpisodePlay, onClickDownloadAdd, onClickDownloadPause)
        }
    }
}

@Composable
fun EpisodeBackdrop(episode: Episode, showPlayButton: Boolean, onClickPlay: (Episode) -> Unit) {
    // At 52 dp tall and a 16:9 ratio, the box is about 92.4 dp wide (52 × 16 / 9).
    val height = 52

    val modifier = Modifier
        .height(height.dp)
        .aspectRatio(16 / 9f)

    Box(modifier = modifier) {
        // The clean backdrop is picked from the episode's images, then drawn to fill the box,
        // clipped to the theme's small shape.
        val image = episode.images.findImage(Image.Type.BackdropClean)
        AsyncImageWithPlaceholder.loadImage(image, null, Modifier.matchParentSize().clip(MaterialTheme.shapes.small))

        // With no play button there is no click handler, so tapping the thumbnail does nothing.
        if (showPlayButton) {
            // Transparent overlay that makes the whole backdrop clickable
            Box(Modifier.matchParentSize().clickable { onClickPlay(episode) })
        }
    }
}

@Composable
fun EpisodePlaceholder() {
    val height = 52

    val modifier = Modifier
        .height(height.dp)
        .aspectRatio(16 / 9f)

    val padding = 12.dp

    Row(modifier = Modifier.padding(16.dp)) {
        // Uses the same sized modifier as EpisodeBackdrop, so the row does not shift when real
        // data replaces the skeleton.
        Box(modifier.placeholder(
            visible = true,
            color = LocalThemeColors.current.alternativeBackground
        ))
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = padding, vertical = padding)
                .weight(1f, fill = true)
                .align(Alignment.CenterVertically)
        ) {
            // The sample texts only give the placeholder blocks a realistic width; unlike the box
            // above, they use DefaultThemeColors rather than the current theme colors.
            Text(
                text = "S.1 E.2",
                modifier = Modifier.placeholder(
                    visible = true,
                    color = DefaultThemeColors.alternativeBackground
                ),
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = "34 Mins.",
                modifier = Modifier.placeholder(
                    visible = true,
                    color = DefaultThemeColors.alternativeBackground
                ),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

@Composable
fun EpisodeItem(
    episode: Episode,
    showPlayButton: Boolean,
    onClickPlay: (Episode) -> Unit,
    onClickDownloadAdd: (Episode) -> Unit,
    onClickDownloadPause: (Episode) -> Unit
) {
    // Held by position in composition and not keyed to the episode, so it starts collapsed
    // whenever the item enters composition.
    var descExpanded by remember { mutableStateOf(false) }

    Row(modifier = Modifier.padding(16.dp)) {
        EpisodeBackdrop(episode, showPlayButton, onClickPlay)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(episode.title, style = MaterialTheme.typography.body1)
            // Duration is read as milliseconds: 2,040,000 ms gives 34 minutes, while anything
            // under 60,000 ms truncates to 0 and hides the label.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
            if (minutes > 0) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                        text = formatString(R.string.minutes, minutes.toString()),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

        // Flips descExpanded and shows the up arrow while expanded; clearAndSetSemantics strips
        // the toggle from accessibility semantics.
        CheckboxItem(
            checked = descExpanded,
            selectedIcon = R.drawable.arrow_up,
            unselectedIcon = R.drawable.arrow_down,
            onCheckedChange = { descExpanded = !descExpanded },
            modifier = Modifier.clearAndSetSemantics { },
            alpha = ContentAlpha.medium
        )
    }

    // Zero or negative progress draws no bar.
    if (episode.watchedProgress > 0.0f) {
        PlaybackProgress(episode.watchedProgress, Modifier.fillMaxWidth().padding(horizontal = 16.dp))
    }

    // Expanded descriptions are capped at five lines.
    if (descExpanded) {
        Text(
            episode.description,
            modifier = Modifier.padding(16.dp),
            maxLines = 5,
            style = MaterialTheme.typography.body2
        )
    }

    // Every item ends with this gap and divider, separating consecutive episodes.
    Spacer(Modifier.height(16.dp))
    Divider()
}
