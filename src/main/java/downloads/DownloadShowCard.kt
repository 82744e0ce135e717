/*
 * Draws one downloaded show as a flat, clickable row with a square thumbnail, the title, a line
 * with the episode count and total size, and a trailing arrow icon. The width argument sets both
 * the row height and the thumbnail side in dp, so a width of 100 gives a 100.dp tall row and a
 * 100.dp by 100.dp image. A tap anywhere on the row passes only the show's id to onClick.
 */
package downloads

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.colors.LocalColorPalette
import app.components.AsyncImageWithPlaceholder
import app.localization.formatString
import downloads.formatFileSize as formatBytes
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

/**
 * The Surface overload that takes onClick needs the ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadShowCard(
    item: DownloadItemShow,
    width: Float,
    onClick: (id: String) -> Unit,
) {
    // Zero corner radius and zero elevation draw the card as a square-edged row with no shadow.
    Surface(
        onClick = fun() {
            onClick(item.id)
        },
        modifier = Modifier
                    .fillMaxWidth()
                    .height(width.dp),
        shape = RoundedCornerShape(0.dp),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Square thumbnail with a plain colour while loading, on error and as fallback
            Box(
                modifier = Modifier.size(width.dp)
            ) {
                // The palette is read from a CompositionLocal, so the placeholder colour follows
                // whichever palette is currently provided.
                val colors = LocalColorPalette.current
                AsyncImageWithPlaceholder.loadImage(
                    item.imageUrl,
                    null,
                    Modifier.matchParentSize(),
                    ColorPainter(colors.alternativeBackground),
                    ColorPainter(colors.alternativeBackground),
                    ColorPainter(colors.alternativeBackground),
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f, true) gives this column all the width left after the thumbnail, the
            // spacers and the icon, so a long title takes space from this column rather than
            // pushing the arrow out of the row.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.body1
                )
                // Material Text reads LocalContentAlpha when no colour is given, so the three
                // Texts below are drawn dimmer than the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Row {
                        // The count is the size of downloadedEpisodes; for example, three entries
                        // format numberOfEpisodes with 3.
                        Text(
                            text = formatString(
                                R.string.numberOfEpisodes,
                                item.downloadedEpisodes.size
                            ),
                            style = MaterialTheme.typography.body2
                        )

                        Text(
                            text = "|",
                            modifier = Modifier.padding(horizontal = 8.dp),
                            style = MaterialTheme.typography.body2
                        )

                        // formatBytes is formatFileSize imported under another name.
                        Text(
                            text = formatBytes(item.downloadBytes),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // fillMaxHeight stretches this box to the row height set from width, so the centred
            // arrow lines up vertically with the thumbnail.
            Box(
                modifier = Modifier.fillMaxHeight()
            ) {
                Icon(
                    painter = painterResource(R.drawable.arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp)
                )
            }
            // This trailing spacer keeps a 12.dp gap between the arrow and the row's end.
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
