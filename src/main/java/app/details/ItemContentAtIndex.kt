/*
 * Adapts a plain composable into a lazy-list item block that only calls it.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun secondItemContent(
    content: @Composable () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    content()
}
