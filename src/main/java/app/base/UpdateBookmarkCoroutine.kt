package app.base

import tv.accedo.elevate.app.ElevateViewModel

suspend fun updateBookmark(
    positionMs: Long,
    durationMs: Long,
    viewModel: ElevateViewModel
) {
    // A durationMs of 0 makes this NaN or infinite. For example, 5,400 of 6,000 ms gives exactly
    // 0.90, which still stores the position.
    val watchedProgress = (positionMs.toFloat() / durationMs.toFloat())

    if (viewModel.authStateFlow.value.isLoggedIn) {
        if (viewModel.currentMedia?.asset != null) {
            // Past 90% the item counts as fully watched, so the full duration is stored.
            viewModel.settingsStore.updateWatchedProgress(
                viewModel.currentMedia!!.asset,
                if (watchedProgress > 0.90) durationMs else positionMs,
                durationMs
            )
        }
    }
}
