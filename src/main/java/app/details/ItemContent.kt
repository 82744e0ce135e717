/*
 * Adapts a plain composable into a lazy-list item block that simply invokes it.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun itemContent(
    content: @Composable () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    content()
}
