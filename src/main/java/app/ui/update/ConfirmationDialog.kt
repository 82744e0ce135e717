/*
 * Renders a dismissible confirmation dialog: a main message from a string resource, then a
 * right-aligned row with an optional secondary text button and a confirm text button. Back press,
 * a tap outside and the secondary button all route to onDismiss, while the confirm button calls
 * only onConfirm. The caller therefore decides in each callback whether to stop showing the
 * dialog.
 */
package app.ui.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.annotation.StringRes
import app.localization.getString2
import app.ui.colors.appColors
import tv.app1001.android.R

/**
 * When secondaryTextResId is null only the confirm button appears. The centered flag affects only
 * the alignment of the main message, not the buttons.
 */
@Composable
fun ConfirmationDialog(
    @StringRes textResId: Int,
    @StringRes secondaryTextResId: Int? = null,
    @StringRes confirmButtonResId: Int = R.string.okButton,
    centered: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = {},
) {
    // Because onConfirm does not also call onDismiss, a caller that hides the dialog only in
    // onDismiss leaves it open after confirming. With the default empty onConfirm, the confirm
    // button does nothing.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(appColors().getAlternativeBackground(), RoundedCornerShape(28.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = getString2(textResId),
                modifier = Modifier.padding(24.dp).fillMaxWidth(),
                color = appColors().getColorOnBackground(),
                fontSize = 20.sp,
                textAlign = if (centered) TextAlign.Center else TextAlign.Start
            )

            // With Arrangement.End both buttons sit at the right edge, the secondary one first,
            // separated from the confirm button by its 36 dp end padding.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The optional secondary button only dismisses the dialog
                if (secondaryTextResId != null) {
                    ClickableText(
                        text = AnnotatedString(getString2(secondaryTextResId)),
                        modifier = Modifier.padding(end = 36.dp),
                        style = TextStyle(color = appColors().getPrimary()),
                        onClick = {
                            onDismiss()
                        }
                    )
                }
                // Only this button carries the 24 dp bottom padding, which sets the gap between
                // the button row and the lower edge of the dialog background.
                ClickableText(
                    text = AnnotatedString(getString2(confirmButtonResId)),
                    modifier = Modifier.padding(end = 24.dp, bottom = 24.dp),
                    style = TextStyle(color = appColors().getPrimary()),
                    onClick = {
                        onConfirm()
                    }
                )
            }
        }
    }
}
