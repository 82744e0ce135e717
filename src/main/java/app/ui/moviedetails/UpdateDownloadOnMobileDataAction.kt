/*
 * Turns off the Wi-Fi-only download setting, then hides the mobile-data dialog.
 */
package app.ui.moviedetails

class UpdateDownloadOnMobileDataAction(private val viewModel: MovieDetailsViewModel) {

    suspend operator fun invoke() {
        viewModel.preferences.setDownloadOnlyOnWifi(false)
        viewModel.clearLoading()
    }
}
