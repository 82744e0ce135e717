package downloads

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.formatString
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

/** The height of a download row and the side of its square thumbnail, in dp. */
private const val ROW_SIZE = 100f

/**
 * A row of the downloads list: a show's card, which opens the show's episodes, or a download that
 * swipes to delete and plays from the device.
 */
@Composable
fun DownloadListItem(
    item: DownloadItem,
    openShowDownloads: (showId: String) -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    if (item is DownloadItemShow) {
        DownloadShowCard(item, ROW_SIZE, openShowDownloads)
    } else {
        DownloadSwipeItem(item, ROW_SIZE, handleDownload, { openPlayer(createDownloadMedia(item)) }, deleteDownload)
    }
}

/** A downloaded episode of the show the list is narrowed to. */
@Composable
fun DownloadEpisodeListItem(
    episode: DownloadItemEpisode,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) = DownloadSwipeItem(episode, ROW_SIZE, handleDownload, { openPlayer(createDownloadMedia(episode)) }, deleteDownload)

/** The header above a season's episodes ("Season 2"; the text fills in from a season's properties). */
@Composable
fun SeasonHeader(seasonNumber: Int) {
    Text(
        text = formatString(R.string.seasonWithNumber, Season(id = "", seasonNumber = seasonNumber)),
        modifier = Modifier.padding(vertical = 12.dp),
        style = MaterialTheme.typography.h6,
    )
}
