/*
 * Callback that brings a pager to a fixed page, scrolling it inside the given scope.
 */
package cyneren

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val onScrolled: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // On the current page onScrolled runs at once; otherwise only the scroll is launched.
        if (index == pagerState.currentPage) {
            onScrolled()
        } else {
            scope.launch {
                pagerState.scrollToPage(index)
            }
        }
    }
}
