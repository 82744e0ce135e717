/*
 * Animates the pager to pageIndex; a new index cancels any unfinished scroll and starts again.
 */
package cyneren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.pager.PagerState

@Composable
fun ScrollToPageEffect(
    pagerState: PagerState, pageIndex: Int
) {
    LaunchedEffect(pageIndex) {
        pagerState.animateScrollToPage(pageIndex)
    }

}
