/*
 * Turns a list of downloaded episodes into lazy-list item content. For a given index it draws that
 * episode as a swipeable row and forwards play, download (routed to retry) and swipe-to-delete,
 * each with that episode.
 */
package downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

class EpisodeListItem(
    private val episodes: List<DownloadItemEpisode>,
    private val onPlayClick: (item: DownloadItemEpisode) -> Unit,
    private val onDeleteClick: (item: DownloadItemEpisode) -> Unit,
    private val onRetryClick: (item: DownloadItemEpisode) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = episodes[index]

        DownloadSwipeItem(
            item = item,
            sizeDp = 100f,
            onClickPlay = { onPlayClick(item) },
            onClickDownload = { onRetryClick(item) },
            onSwipedToDelete = { onDeleteClick(item) }
        )
    }
}
