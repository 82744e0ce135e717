/*
 * Shows a message centred on the whole available area, with an optional text button below it that
 * runs an action given by the caller. The message and the button label default to localized
 * strings.
 */
package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.getString2
import app.theme.LocalColorPalette
import tv.app1001.android.R

@Composable
fun showErrorMessage(text: String = getString2(R.string.error_no_backend), buttonText: String = getString2(R.string.retry), onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The message uses the palette's on-background colour, while the button label keeps
            // TextButton's own styling.
            Text(
                text = text,
                color = LocalColorPalette.current.colorOnBackground,
                fontSize = 15.sp
            )
            // An empty buttonText hides both the button and its 20 dp gap. onClick defaults to
            // doing nothing, so a caller that wants a working button must pass one.
            if (buttonText.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                TextButton(onClick = onClick) {
                    Text(
                        text = buttonText
                    )
                }
            }
        }
    }
}
