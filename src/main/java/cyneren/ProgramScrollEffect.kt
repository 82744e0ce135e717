/*
 * Turns scrollIndex in CyneRenState into scrolls of a LazyListState. snapshotFlow observes the
 * value, nulls and negatives are dropped, and each remaining index goes to scrollToItem.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class ProgramScrollEffect(
    private val state: State<CyneRenState>,
    private val pagerState: LazyListState,
) {
    // Scrolls the program list to the requested item
    class ScrollPageCollector(
        private val pagerState: LazyListState,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            pagerState.scrollToItem(value)
        }
    }

    // Supplies the requested scroll index to snapshotFlow
    class PagerStateSource(
        private val state: State<CyneRenState>,
    ) {
        fun get() = state.value.scrollIndex
    }

    suspend fun run() {
        // Example: a scrollIndex of null or -1 emits nothing, while 5 scrolls to item 5.
        // snapshotFlow emits the current value and then only changed ones, and collect suspends
        // until cancelled.
        snapshotFlow(PagerStateSource(state)::get).filterNotNull().collect(
            NonNegativeFilter<Int>(ScrollPageCollector(pagerState))
        )
    }
}
