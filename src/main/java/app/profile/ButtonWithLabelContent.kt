/*
 * Composable slot content that renders a SettingsRow with the stored label, click callback and
 * modifier.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ButtonWithLabelContent(
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SettingsRow(label, onClick, modifier)
    }
}
