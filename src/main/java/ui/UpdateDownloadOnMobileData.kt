/*
 * Turns off the Wi-Fi-only download preference, then hides the mobile-data download dialog in the
 * view model's UI state.
 */
package ui

import kotlinx.coroutines.flow.update

class UpdateDownloadOnMobileData(private val viewModel: ShowDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.preferencesSource.setDownloadOnlyOnWifi(false)
        viewModel.uiState.update {
            it.copy(isDownloadOverMobileDataDialogVisible = false)
        }
    }
}
