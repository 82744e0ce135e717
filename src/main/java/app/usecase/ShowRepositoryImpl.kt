package app.usecase

import app.content.LocalAssetRepository
import app.content.WatchedAssetIdFlow
import app.content.WatchedAssetsFlatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import repositories.DownloadRepository
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season

/**
 * A show's episodes as its details page lists them: each with the user's watched position and its
 * download on the device.
 */
class ShowRepositoryImpl(
    private val localAssetRepository: LocalAssetRepository,
    val contentRepository: ContentRepository,
    private val downloadRepository: DownloadRepository,
) {
    /** The episodes of [season], again whenever a watched position or a download changes. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeEpisodes(season: Season): Flow<List<Episode>> = combine(
        WatchedAssetIdFlow(localAssetRepository.localUserAuthDataSource.getUserCredentialsFlow())
            .flatMapLatest(WatchedAssetsFlatMapLatest(season.showId.ifEmpty { null }, localAssetRepository)),
        downloadRepository.getDownloads(),
    ) { watched, downloads ->
        season.episodes.map { episode ->
            val seen = watched.firstOrNull { it.id == episode.id } as? Episode
            val download = downloads.firstOrNull { it.id == episode.id }
            episode.copy(
                watchedPosition = seen?.watchedPosition ?: episode.watchedPosition,
                lastWatchedAt = seen?.lastWatchedAt ?: episode.lastWatchedAt,
                downloadProgress = download?.progress ?: episode.downloadProgress,
                state = download?.state ?: episode.state,
            )
        }
    }
}
