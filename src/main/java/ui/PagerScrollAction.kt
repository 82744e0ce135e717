/*
 * Adapts a scope and pager state into a callable that launches showDynamicTabRowScrollCoroutine on
 * each invocation.
 */
package ui

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollAction (private val scope: CoroutineScope, private val pagerState: PagerState): () -> Unit {
    override fun invoke() {
        scope.launch { showDynamicTabRowScrollCoroutine(pagerState) }
    }
}
