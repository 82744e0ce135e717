/*
 * Composes content unchanged. The LazyItemScope receiver limits calls to lazy-list items.
 */
package app.details

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
fun LazyItemScope.ButtonsItemContent(content: @Composable () -> Unit) {
    content()
}
