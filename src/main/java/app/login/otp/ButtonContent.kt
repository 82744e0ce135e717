/*
 * Renders the shared icon button and forwards its press to onAction.
 */
package app.login.otp

import androidx.compose.runtime.Composable
import app.components.IconButton

@Composable
fun ButtonContent(onAction: () -> Unit) {
    IconButton(onAction)
}
