/*
 * Shows a blocking alert for a failed app update, with a title, a description and a single action
 * button, all resolved from string resource ids through getString2. Dismissal requests are
 * ignored, and both back press and outside taps are disabled, so the only way the dialog reports
 * anything is the onAction callback. The caller keeps it on screen until it stops composing it.
 */
package app.ui.update

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.annotation.StringRes
import app.localization.getString2
import app.ui.theme.LocalColorPalette
import app.ui.theme.secondaryTextColor
import tv.app1001.android.R

/**
 * Every parameter has a default, so the dialog can be called with no arguments. The default
 * onAction does nothing, so in that case the button has no effect and the dialog stays up.
 */
@Composable
fun AppUpdateErrorDialog(
    @StringRes titleResId: Int = R.string.appUpdateErrorTitle,
    @StringRes descriptionResId: Int = R.string.appUpdateErrorDescription,
    @StringRes actionResId: Int = R.string.appUpdateErrorAction,
    onAction: () -> Unit = {},
) {
    // Colours are read from LocalColorPalette at composition time. The description uses
    // secondaryTextColor derived from the same on-background colour as the title, and the 28 dp
    // clip rounds the dialog corners.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onAction,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
            ) { Text(getString2(actionResId)) }
        },
        modifier = Modifier.clip(RoundedCornerShape(28.dp)),
        title = {
            Text(
                text = getString2(titleResId),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorPalette.current.getColorOnBackground(),
                fontSize = 20.sp,
                style = MaterialTheme.typography.h4,
            )
        },
        text = {
            Text(
                text = getString2(descriptionResId),
                modifier = Modifier.fillMaxWidth(),
                color = secondaryTextColor(LocalColorPalette.current.getColorOnBackground()),
                style = MaterialTheme.typography.body2,
            )
        },
        backgroundColor = LocalColorPalette.current.getBackground(),
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}
