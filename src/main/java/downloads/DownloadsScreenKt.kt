/*
 * Renders the downloads screen from the view model's state, switching between a list of all
 * downloads and a per-show episode list. DownloadsScreen collects uiState and uses
 * filteringShowDetailId as the navigation state: when it matches a DownloadItemShow in downloads,
 * FilteringDownloadsShowScreen is shown, otherwise DownloadsContent. The filter is set through
 * setFilteringShowDownloads from list items. It is cleared by the back button, the clear button,
 * or the show screen once it has no episodes. Download, delete and play callbacks are passed down
 * unchanged to the item composables.
 */
package downloads

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.ActionBar
import app.components.AppScaffold
import app.components.ClearButton
import app.components.screenPadding
import app.localization.getString2
import app.theme.AppTheme
import app.theme.Theme
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.app1001.android.R

@Composable
fun DownloadsScreen(
    model: DownloadsScreenViewModel = hiltViewModel(),
    openPlayer: (Media) -> Unit,
) {
    // Delegating with by makes every new state emission recompose the screen, so the branches
    // below always read the latest filter and download list.
    val uiState by model.uiState.collectAsState()

    // Back leaves the show filter before leaving the screen
    BackHandler(
        enabled = uiState.filteringShowDetailId.isNotEmpty(),
        onBack = model::clearFilteringShowDownloads
    )
    AppTheme {
        AppScaffold(
            modifier = Modifier.screenPadding(),
            topBar = {
                ActionBar(
                    title = getString2(R.string.downloads),
                    content = {
                        if (uiState.filteringShowDetailId.isNotEmpty()) {
                            // The clear button appears under the same non-empty filter condition
                            // that enables the BackHandler, so both exits are offered together.
                            ClearButton(onClick = model::clearFilteringShowDownloads)
                        }
                    }
                )
            },
            content = {
                val filteringShow = uiState.downloads
                    .filterIsInstance<DownloadItemShow>()
                    .firstOrNull { it.id == uiState.filteringShowDetailId }
                if (filteringShow != null) {
                    // If the filter id is set but no show in downloads has that id, filteringShow
                    // is null and the full list is shown instead.
                    FilteringDownloadsShowScreen(
                        downloadShowItem = filteringShow,
                        navUp = model::clearFilteringShowDownloads,
                        handleDownload = model::handleDownload,
                        deleteDownload = model::deleteDownload,
                        openPlayer = openPlayer
                    )
                } else {
                    DownloadsContent(
                        isLoading = uiState.isLoading,
                        downloads = uiState.downloads,
                        openShowDownloads = model::setFilteringShowDownloads,
                        handleDownload = model::handleDownload,
                        deleteDownload = model::deleteDownload,
                        openPlayer = openPlayer
                    )
                }
            }
        )
    }
}

/**
 * Chooses one of three states in priority order: loading, then empty, then the list. So a
 * non-empty list is still hidden while isLoading is true.
 */
@Composable
fun DownloadsContent(
    isLoading: Boolean,
    downloads: List<DownloadItem>,
    openShowDownloads: (showId: String) -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    } else if (downloads.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = getString2(R.string.downloadsEmptyPage),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp, 16.dp, 16.dp, 32.dp)
                    .align(Alignment.Center),
                color = Theme.colors.textColor,
                fontSize = 24.sp,
                style = MaterialTheme.typography.h2
            )
        }
    } else {
        // Rows are separated by 12dp; no extra spacing is added before the first or after the last
        // row.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each row receives openShowDownloads so that a show row can set the filter and switch
            // DownloadsScreen to the episode view.
            items(downloads) { item ->
                DownloadListItem(
                    item = item,
                    openShowDownloads = openShowDownloads,
                    handleDownload = handleDownload,
                    deleteDownload = deleteDownload,
                    openPlayer = openPlayer
                )
            }
        }
    }
}

@Composable
fun FilteringDownloadsShowScreen(
    downloadShowItem: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (DownloadItem) -> Unit,
    deleteDownload: (String) -> Unit,
    openPlayer: (Media) -> Unit,
) {
    // groupBy keeps seasons in the order they first appear and keeps episode order within a
    // season. For example, episodes from seasons 2, 1, 2 give season 2 with the first and third
    // episodes, then season 1; seasons are not sorted.
    val episodeGroupBySeason = downloadShowItem.downloadedEpisodes.groupBy { it.seasonNumber }

    LazyColumn {
        for ((seasonNumber, episodes) in episodeGroupBySeason) {
            // Each season's header is its own lazy item, emitted just before that season's
            // episodes.
            item {
                SeasonHeader(seasonNumber)
            }
            items(episodes) { episode ->
                DownloadEpisodeListItem(
                    episode = episode,
                    handleDownload = handleDownload,
                    deleteDownload = deleteDownload,
                    openPlayer = openPlayer
                )
            }
        }
    }
    // Leave the show screen once its last episode is gone
    LaunchedEffect(downloadShowItem) {
        // The effect restarts whenever a different downloadShowItem arrives, so each updated show
        // is checked. An empty episode list triggers navUp, which DownloadsScreen wires to
        // clearing the filter.
        if (downloadShowItem.downloadedEpisodes.isEmpty()) {
            navUp()
        }
    }
}
