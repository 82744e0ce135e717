/*
 * Composable slot content that draws an IconButton wired to the stored click callback.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.components.IconButton

class ButtonSlotContent(
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        IconButton(onClick = onClick)
    }
}
