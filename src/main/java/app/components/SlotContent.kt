/*
 * Pairs a RowScope content lambda with a scope, so invoking the object runs the lambda on that
 * scope.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class SlotContent(
    val content: @Composable RowScope.() -> Unit,
    val scope: RowScope,
    val changed: Int,
    val flags: Int
) {
    @Composable
    operator fun invoke() {
        scope.content()
    }
}
