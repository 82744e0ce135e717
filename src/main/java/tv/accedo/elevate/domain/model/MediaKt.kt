/*
 * Factory functions wrap domain objects as Media for playback. Downloaded items become
 * DownloadMedia around a rebuilt Episode or Movie, and programs become LiveMedia. Episodes carry
 * their show's whole episode list, movies choose offline or streamed playback, and a trailer id
 * becomes TrailerMedia.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

fun createDownloadMedia(downloadItem: DownloadItem): Media {
    // Anything other than a DownloadItemEpisode is rebuilt as a Movie, keeping only one image from
    // the stored URL.
    val asset = when (downloadItem) {
        is DownloadItemEpisode -> {
            Episode(
                id = downloadItem.id,
                title = downloadItem.title,
                description = downloadItem.description,
                images = listOf(Image(url = downloadItem.imageUrl)),
                duration = downloadItem.duration,
                seasonNumber = downloadItem.seasonNumber,
                episodeNumber = downloadItem.episodeNumber,
                showId = downloadItem.showId,
                showTitle = downloadItem.showTitle
            )
        }
        else -> {
            Movie(
                id = downloadItem.id,
                title = downloadItem.title,
                description = downloadItem.description,
                images = listOf(Image(url = downloadItem.imageUrl)),
                duration = downloadItem.duration
            )
        }
    }

    return DownloadMedia(asset, downloadPath = downloadItem.downloadPath)
}

fun createMedia(program: Program): Media {
    return LiveMedia(program)
}

fun createMedia(show: Show?, episode: Episode): Media {
    // Episodes from all seasons are flattened in season order. A null show or null seasons gives
    // an empty list, not null.
    val episodeList = show?.seasons?.flatMap { season -> season.episodes } ?: listOf()
    return EpisodeMedia(episode, episodeList)
}

fun createMedia(movie: Movie): Media {
    // Plays from local storage only if the download completed and a path is recorded; otherwise it
    // streams.
    return if (movie.state == DownloadState.Completed && movie.downloadPath.isNotEmpty()) {
        DownloadMedia(movie, downloadPath = movie.downloadPath)
    } else {
        MovieMedia(movie)
    }
}

fun createMediaTrailer(
    trailerId: String
): Media {
    return TrailerMedia(Trailer(id = trailerId))
}
