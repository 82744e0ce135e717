/*
 * Wraps an action callback in a row-scoped composable that renders the aliased CloseButton.
 */
package app.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.components.CloseButton as ActionButton

internal fun closeButtonContent(onAction: () -> Unit): @Composable RowScope.() -> Unit = {
    ActionButton(onAction)
}
