package tv.accedo.elevate.domain.model.download

import tv.accedo.elevate.domain.model.Movie

/** The movie as a download not yet started, for the downloads engine and list. */
fun Movie.toDownloadItem() = DownloadItemMovie(
    id, title, description, duration, images.firstOrNull()?.url.orEmpty(), 0f, DownloadState.Idle, 0L, "",
)
