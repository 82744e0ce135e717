/*
 * Saves the cast player's current progress as watched progress for the cast asset, but only when
 * the cast state is logged in and an asset is set.
 */
package bookmark

import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

class BookmarkUpdateJob(private val viewModel: AlsharCastExpandedViewModel) {

    suspend fun updateBookmark() {
        viewModel.progress.value.let { progress ->
            val ratio = progress.position.toFloat() / progress.duration
            val viewModel = viewModel
            if (viewModel.castState.value.isLoggedIn) {
                viewModel.asset?.let {
                    // Past 90% the whole duration is stored as watched
                    viewModel.progressUpdater.updateWatchedProgress(
                        it,
                        (if (ratio > 0.9f) {
                            progress.duration
                        } else {
                            progress.position
                        }).toLong(),
                        progress.duration
                    )
                }
            }
        }
    }
}
