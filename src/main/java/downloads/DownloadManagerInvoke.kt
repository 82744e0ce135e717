package downloads

import app.offline.DownloadStateSource
import app.usecase.ReporterHolderFactory

/** Pauses the download [id] through the holder's repository (the downloads screen's progress control). */
operator fun ReporterHolderFactory.invoke(id: String) = (reporter as DownloadStateSource).manager.pause(id)
