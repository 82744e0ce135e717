package app.search

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import app.container.ui.ContainerViewState

/**
 * Moves the pager to the first tab that has results, as long as the user has not scrolled it yet.
 */
@OptIn(ExperimentalPagerApi::class)
class ResultsScrollSync(
    private val stage: PagerState,
    private val scrollInProgress: MutableState<Boolean>
) {

    suspend operator fun invoke(
        movieResult: ContainerViewState,
        seriesResult: ContainerViewState,
        showResult: ContainerViewState
    ) {
        // Does nothing once the user has scrolled the pager.
        if (scrollInProgress.value.not()) {
            stage.scrollToPage(
                if (movieResult.items.isEmpty()) {
                    when {
                        seriesResult.items.isNotEmpty() -> 1
                        showResult.items.isNotEmpty() -> 2
                        else -> 0
                    }
                } else 0
            )
        }
    }
}
