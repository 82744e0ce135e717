package app.settings.signin

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import tv.app1001.android.R

/**
 * The dialog under the names the settings screen gives its arguments: [titleRes] the question,
 * [dismissTextRes] the cancelling button, and [singleButton] for a notice with OK alone.
 */
@Composable
fun ConfirmationDialog(
    @StringRes titleRes: Int,
    @StringRes dismissTextRes: Int? = null,
    @StringRes confirmTextRes: Int = R.string.okButton,
    singleButton: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = {},
) = app.ui.update.ConfirmationDialog(
    textResId = titleRes, secondaryTextResId = dismissTextRes.takeUnless { singleButton },
    confirmButtonResId = confirmTextRes, onDismiss = onDismiss, onConfirm = onConfirm,
)
