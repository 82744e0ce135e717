/*
 * Shows the login entry point: an icon button that runs the caller's click handler, labelled with
 * the login string and padded below the status bar.
 */
package app.login

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.IconButton
import app.components.LabeledContent
import app.localization.getString2 as getString
import tv.app1001.android.R

@Composable
fun LoginButtonContent(onClick: () -> Unit) {
    LabeledContent(
        modifier = Modifier.statusBarsPadding(),
        content = {
            IconButton(onClick = onClick)
        },
        label = getString(id = R.string.login),
    )
}
