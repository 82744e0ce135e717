/*
 * Builds an action that, when invoked, launches a coroutine in the given scope to animate the
 * pager to a fixed page.
 */
package app.search

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        // The launch is needed because animateScrollToPage suspends, while invoke does not.
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }
}
