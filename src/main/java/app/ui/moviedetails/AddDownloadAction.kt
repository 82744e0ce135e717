package app.ui.moviedetails

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.toDownloadItem
import app.network.model.NetworkStatus as ConnectionState

class AddDownloadAction(private val movie: Movie, private val viewModel: MovieDetailsViewModel) {

    suspend operator fun invoke() {
        // With no media there is nothing to download, so the state is left untouched.
        if (movie.media.isEmpty()) {
            return
        }
        // first() reads one snapshot of the preferences rather than observing them.
        val preferencesSnapshot = viewModel.preferences.preferencesFlow.first()
        // Connection type 2 needs confirmation before downloading when only Wi-Fi downloads are allowed
        val shouldAskForMobileData = preferencesSnapshot.downloadOnlyOnWifi &&
                viewModel.connectivityManager.currentStatus() is ConnectionState.Available &&
                (viewModel.connectivityManager.currentStatus() as ConnectionState.Available).type == 2
        // This step only raises the mobile-data prompt; no download is started here.
        if (shouldAskForMobileData) {
            viewModel.state.update { it.copy(showMobileDataDialog = true) }
        }
        // Otherwise the engine copies the movie's media file.
        if (!shouldAskForMobileData) viewModel.downloadManager.start(movie.toDownloadItem(), movie.media)
    }
}
