/*
 * Draws one tab per module, and the tab whose index equals the pager's current page is marked as
 * selected. Tapping a tab launches a coroutine in the given scope that animates the pager to that
 * index.
 */
package app.mycontent

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.getString2
import nk.ThemeProviders
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ModulePagerContent(modules: List<MyContentModuleState>, pagerState: PagerState, scope: CoroutineScope) {
    modules.forEachIndexed { index, module ->
        Tab(selected = pagerState.currentPage == index, onClick = {
            scope.launch {
                // animateScrollToPage suspends, hence the launch; cancelling scope also cancels
                // the scroll animation.
                pagerState.animateScrollToPage(index)
            }
        },
            text = {
                Text(
                    text = getString2(module.tabTitle), color = ThemeProviders.LocalColorPalette.current.colorOnBackground, style = MaterialTheme.typography.body2
                )
            })
    }
}
