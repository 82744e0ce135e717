package app.ui.asset

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * Pagination trigger for [LazyListState].
 *
 * Fires [onLoadMore] when the last visible item that is not a placeholder is within [buffer]
 * positions of the end of the list.
 * [buffer] defaults to 1, firing one item before reaching the final item.
 */
@Composable
fun LazyListState.pagingHandler(
    buffer: Int = 1,
    onLoadMore: () -> Unit,
) {
    // A negative buffer would push the threshold past the last index, so the handler could never
    // fire.
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }

    // remember has no keys, so the receiver and buffer are read from the first composition; a
    // later buffer value is not picked up.
    val isNearEnd =
        remember {
            derivedStateOf {
                val snapshot = this.layoutInfo
                // Placeholder items are skipped so a visible loading row does not count as
                // content. With nothing real visible, this stays false.
                val lastRealIndex =
                    snapshot.visibleItemsInfo
                        .lastOrNull { it.key !is PagingPlaceholderKey }
                        ?.index ?: return@derivedStateOf false

                // trigger when we are within buffer items from the end
                lastRealIndex >= snapshot.totalItemsCount - 1 - buffer
            }
        }

    // Runs once per false-to-true change. Scrolling further while near the end does not call
    // onLoadMore again. Example: 20 items, buffer 1: fires once index 18 is visible.
    LaunchedEffect(isNearEnd) {
        snapshotFlow { isNearEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { onLoadMore() }
    }
}

@Composable
fun LazyGridState.pagingHandlerForState(
    buffer: Int = 1,
    onLoadMore: () -> Unit,
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }
    // Same rule as the list version, counted in grid items.
    val isNearEnd =
        remember {
            derivedStateOf {
                val snapshot = this.layoutInfo
                val lastRealIndex =
                    snapshot.visibleItemsInfo
                        .lastOrNull { it.key !is PagingPlaceholderKey }
                        ?.index ?: return@derivedStateOf false

                // trigger when we are within buffer items from the end
                lastRealIndex >= snapshot.totalItemsCount - 1 - buffer
            }
        }

    LaunchedEffect(isNearEnd) {
        snapshotFlow { isNearEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { onLoadMore() }
    }
}
