/*
 * Suspends while the pager animates its scroll to the given page, then returns.
 */
package cyneren

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun PagerScrollCoroutine(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
