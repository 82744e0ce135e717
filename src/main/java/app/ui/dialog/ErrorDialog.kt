/*
 * Shows an error inside a dialog surface: an action bar on top carries the title and a close
 * button that calls onDismiss, and the context text sits below it in a vertically scrollable
 * column, so long text stays reachable.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.ActionBar
import app.components.CloseButton
import app.components.dialogSurface
import app.text.BodyText

@Composable
fun showErrorDialog(
    onDismiss: () -> Unit,
    title: String,
    contextText: String
) {
    dialogSurface {
        Column(Modifier.fillMaxSize()) {
            ActionBar(
                navigationIcon = { CloseButton(onDismiss) },
                title = title
            )
            // Scrollable body holding the context text
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // The enclosing column fills the remaining size and scrolls vertically, and
                // rememberScrollState keeps its scroll offset across recompositions.
                BodyText(
                    contextText,
                    Modifier.padding(start = 16.dp, top = 64.dp, end = 19.dp, bottom = 16.dp)
                )
            }
        }
    }
}
