/*
 * Computes a grid span for each index by passing items[index] to itemContent; when itemContent is
 * null, the span is GridItemSpan(0).
 */
package app.ui.asset

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class LazyIndexedItemLambda(
    val items: List<Any?>,
    val itemContent: ((LazyGridItemSpanScope, Any?) -> GridItemSpan)?
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item = items[index]
        return itemContent?.invoke(scope, item) ?: GridItemSpan(0)
    }
}
