/*
 * Fills a lazy list with nine composable slots, each added as its own item. The constructor order
 * sets the order of the items.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class DetailsLazyContent(
    private val slot1: @Composable () -> Unit,
    private val changed: Int,
    private val slot2: @Composable () -> Unit,
    private val slot3: @Composable () -> Unit,
    private val slot4: @Composable () -> Unit,
    private val slot5: @Composable () -> Unit,
    private val slot6: @Composable () -> Unit,
    private val slot7: @Composable () -> Unit,
    private val slot8: @Composable () -> Unit,
    private val slot9: @Composable () -> Unit,
    private val flags: Int
) : Function1<LazyListScope?, Unit> {
    override fun invoke(lazyColumn: LazyListScope?) {
        // The !! throws when the scope is null. Items appear in the order slot1 to slot9.
        lazyColumn!!.item { slot1() }
        lazyColumn.item { slot2() }
        lazyColumn.item { slot3() }
        lazyColumn.item { slot4() }
        lazyColumn.item { slot5() }
        lazyColumn.item { slot6() }
        lazyColumn.item { slot7() }
        lazyColumn.item { slot8() }
        lazyColumn.item { slot9() }
    }
}
