/*
 * Wraps a string as the Text content lambda that a row-scoped button slot expects.
 */
package appstatus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
fun CtaButtonContent(text: String): @Composable RowScope.() -> Unit = {
    Text(text)
}
