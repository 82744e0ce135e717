/*
 * Shows a watchlist confirmation popup that closes itself. NotificationPopup starts a dismiss
 * timer and draws the content side by side, and both paths call the same onDismiss. If the caller
 * keeps the popup composed after the close button is tapped, the two-second timer still fires and
 * onDismiss runs a second time. The removed flag picks the added or removed wording for both the
 * title and the caption.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.getString2 as localizedString
import app.ui.theme.AppDimens
import app.ui.theme.AppTheme
import app.ui.theme.muted
import kotlinx.coroutines.delay
import tv.app1001.android.R
import kotlin.time.Duration.Companion.seconds

@Composable
fun NotificationPopup(
    modifier: Modifier = Modifier,
    removed: Boolean,
    onDismiss: () -> Unit,
) {
    NotificationPopupDismissTimer(onDismiss)
    NotificationPopupContent(modifier, removed, onDismiss)
}

@Composable
private fun NotificationPopupContent(
    modifier: Modifier = Modifier,
    removed: Boolean,
    onDismiss: () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = AppDimens.popupShape,
        color = AppTheme.colors.surface,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = AppDimens.paddingHorizontal, vertical = AppDimens.paddingVertical)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Title above caption; with removed = false both show the added-to-watchlist strings,
            // with true the removed ones.
            Column {
                Text(
                    text = localizedString(
                        if (!removed) R.string.addedToWatchlist else R.string.removedFromWatchlist
                    ),
                    color = AppTheme.colors.onSurface,
                    style = MaterialTheme.typography.body2,
                )
                // The caption passes the onSurface colour through muted, while the title uses it
                // directly.
                Text(
                    text = localizedString(
                        if (!removed) R.string.contentAddedToWatchlist else R.string.contentRemovedFromWatchlist
                    ),
                    color = muted(AppTheme.colors.onSurface),
                    style = MaterialTheme.typography.caption,
                )
            }
            // Tapping calls onDismiss at once, before the timer ends; the button is 24 dp and
            // centred vertically against the text column.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
            ) {
                // With a null content description, accessibility services get no label for this
                // icon.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

// Dismisses the popup two seconds after it enters the composition.
@Composable
private fun NotificationPopupDismissTimer(onDismiss: () -> Unit) {
    // Keyed on Unit, the effect runs once per entry into composition and keeps the onDismiss from
    // that first composition; leaving composition cancels the delay, so onDismiss is not called.
    LaunchedEffect(Unit) {
        delay(2.seconds)
        onDismiss()
    }
}
