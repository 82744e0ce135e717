package tv.accedo.elevate.domain.model.download

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show

/** The episode of [show] as a download not yet started, for the downloads engine and list (grouped by show). */
fun Episode.toDownloadItem(show: Show) = DownloadItemEpisode(
    id, title, description, images.firstOrNull()?.url.orEmpty(), show.id, show.title, show.description,
    show.images.firstOrNull()?.url.orEmpty(), seasonNumber, episodeNumber, duration, 0f, DownloadState.Idle, 0L, "",
)
