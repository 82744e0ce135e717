/*
 * Animates the pager to page 1, suspending until the scroll finishes.
 */
package ui

import com.google.accompanist.pager.PagerState

suspend fun showDynamicTabRowScrollCoroutine(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
