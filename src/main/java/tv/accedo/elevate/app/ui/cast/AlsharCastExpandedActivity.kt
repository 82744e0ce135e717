/*
 * Expanded cast control screen that copies remote playback progress into its view model while the
 * screen is visible. When the screen pauses it starts a bookmark update. The progress listener is
 * added in onResume and removed in onPause, so updates arrive only between those calls.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.ViewModelLazy

import bookmark.BaseCastActivity
import bookmark.BookmarkUpdateJob

import com.google.android.gms.cast.framework.media.RemoteMediaClient

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlsharCastExpandedActivity : BaseCastActivity(), RemoteMediaClient.ProgressListener {

    /**
     * The view model is scoped to this activity's store and created on the first read of value.
     */
    private val viewModelDelegate = ViewModelLazy(
        AlsharCastExpandedViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    override fun onPause() {
        super.onPause()
        val viewModel = viewModelDelegate.value
        // Cancelling the earlier job first means repeated pauses leave at most one bookmark update
        // running.
        viewModel.progressJob?.cancel(null)
        // backgroundScope is separate from viewModelScope, so clearing the view model does not
        // cancel this job.
        viewModel.progressJob = viewModel.backgroundScope.launch(
            block = { BookmarkUpdateJob(viewModel).updateBookmark() }
        )
        uiMediaController.remoteMediaClient?.removeProgressListener(this)
    }

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        viewModelDelegate.value.progress.update { state ->
            state.copy(
                position = progressMs,
                duration = durationMs
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The interval of 1000 means progress is reported about once per second.
        uiMediaController.remoteMediaClient?.addProgressListener(this, 1000)
    }
}
