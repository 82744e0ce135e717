/*
 * Draws one downloads-list row: a square thumbnail, a column with the title and state, and a
 * progress control at the end. The thumbnail shows a play button only for completed downloads, and
 * that button calls onPlay. The progress control gets a DownloadItemCallback, so its action passes
 * this row's item to onItemClick.
 */
package downloads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.colors.LocalColorPalette
import app.components.AsyncImageWithPlaceholder
import app.components.DownloadProgress
import app.components.IconActionButton
import androidx.compose.ui.graphics.painter.ColorPainter
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * sizeDp sets both the width and the height of the thumbnail box in dp, so 80f gives an 80 by 80
 * dp square.
 */
@Composable
fun DownloadItemContent(
    sizeDp: Float,
    item: DownloadItem,
    onPlay: () -> Unit,
    onItemClick: (DownloadItem) -> Unit
) {
    Row(Modifier.fillMaxWidth()) {
        Box(Modifier.size(sizeDp.dp)) {
            // The same background-colored painter is used while loading, on error and as the
            // fallback, so a missing image looks the same as one still loading.
            AsyncImageWithPlaceholder.loadImage(
                item.imageUrl, null,
                modifier = Modifier
                    .matchParentSize(),
                placeholder = ColorPainter(LocalColorPalette.current.alternativeBackground),
                error = ColorPainter(LocalColorPalette.current.alternativeBackground),
                fallback = ColorPainter(LocalColorPalette.current.alternativeBackground),
            )

            // Only Completed adds an overlay; every other state leaves the thumbnail as it is.
            when (item.state) {
                DownloadState.Completed ->
                    IconActionButton(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(32.dp),
                        iconRes = R.drawable.play,
                        onClick = onPlay
                    )

                else -> Unit
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the thumbnail, the spacers and
        // the progress box.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
                .align(Alignment.CenterVertically)
        ) {

            // Episode titles are prefixed with the season and episode numbers and no separator, so
            // season 2, episode 5, titled Pilot, reads S2E5Pilot; any other DownloadItem type
            // shows an empty title.
            Text(
                when (item) {
                    is DownloadItemMovie -> item.title
                    is DownloadItemEpisode -> "S${item.seasonNumber}E${item.episodeNumber}${item.title}"
                    else -> ""
                },
                style = MaterialTheme.typography.body1
            )
            // Secondary line under the title, drawn with reduced emphasis
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // Shows the state's name directly, with no localized label.
                Text(item.state.name, style = MaterialTheme.typography.body2)
            }
        }
        Spacer(Modifier.width(12.dp))
        // Fills the row height so the progress control is centered vertically beside the text
        // column.
        Box(Modifier.fillMaxHeight())
        {
            // A DownloadItemCallback is built on each recomposition and calls onItemClick with
            // this row's item.
            DownloadProgress(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(32.dp),
                onAction = DownloadItemCallback(onItemClick, item),
                progress = item.progress,
                state = item.state,
            )
        }
        Spacer(Modifier.width(12.dp))
    }
}
