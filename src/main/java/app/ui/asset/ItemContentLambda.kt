/*
 * Adapts an item-taking grid cell lambda to an index-taking one: each call fetches items[index]
 * and passes it, with the scope, to itemContent.
 */
package app.ui.asset

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ItemContentLambda(
    val itemContent: @Composable (LazyGridItemScope, Any?) -> Unit,
    val items: List<Any?>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        itemContent(
            scope,
            item
        )
    }
}
