/*
 * Deletes one download by passing its asset id to the view model's delete use case.
 */
package downloads

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class DeleteDownloadJob(
    private val viewModel: DownloadsScreenViewModel,
    private val assetId: String,
) {
    suspend fun run() {
        viewModel.deleteDownloadUseCase(assetId)
    }
}
