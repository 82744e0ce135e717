/*
 * Wraps a scope and pager as a plain click callback that animates the pager back to page 0.
 */
package ui

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageLauncher(
    val scope: CoroutineScope,
    val pagerState: PagerState
): () -> Unit {

    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
}
