/*
 * Shows an error as a Material alert dialog, with its title and description looked up from string
 * resources and coloured from the theme's palette.
 */
package app.ui.update

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.localization.getString2
import nk.ThemeProviders.LocalColorPalette
import tv.app1001.android.R

/** An error's title and description with an OK button; OK, back and outside taps call [onDismiss]. */
@Composable
fun ErrorDialog(
    @StringRes titleId: Int,
    @StringRes descriptionId: Int,
    onDismiss: () -> Unit,
) {
    // The palette comes from the composition local, so the dialog takes the colours of whatever
    // theme wraps its caller.
    val colors = LocalColorPalette.current
    // Only a confirm button is given, so OK is the single button, on the alternative background
    // with 28dp corners.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(getString2(R.string.okButton), color = colors.primary) }
        },
        title = { Text(getString2(titleId), color = colors.colorOnBackground, style = MaterialTheme.typography.h6) },
        text = { Text(getString2(descriptionId), color = colors.colorOnBackground) },
        shape = RoundedCornerShape(28.dp),
        backgroundColor = colors.alternativeBackground,
    )
}
