/*
 * Suspends while animating the wrapped pager back to its first page.
 */
package ui

import com.google.accompanist.pager.PagerState

class ScrollToFirstPageEffect(
    private val pagerState: PagerState
) {
    suspend operator fun invoke() = pagerState.animateScrollToPage(0)
}
