/*
 * Suspending effect that jumps the pager straight to page 0, without animation, and only while the
 * visibility state is false.
 */
package cyneren

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToFirstPageEffect(
    val pagerState: PagerState,
    val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visibleState.value) {
            val pageIndex = 0
            pagerState.scrollToPage(pageIndex)
        }
    }
}
