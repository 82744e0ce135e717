/*
 * Lays out the channel dialog's content as a column. A padded header holds a close button that
 * calls onDismiss, and below it the channel grid fills the remaining height. Picking a channel
 * reports its index and then closes the panel, through ItemClickDismiss.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.Channel

@Composable
fun ChannelPanelContent(
    onDismiss: () -> Unit,
    channels: List<Channel>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit
    ) {
    Column(Modifier.fillMaxSize()) {
        // Header with the close button at its end
        Box(
            Modifier
                .fillMaxWidth()
                .padding(30.dp)
                .align(Alignment.End)
        ) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        // weight(1f) gives this box all the height the header leaves, so the lazy grid inside it
        // gets a bounded height.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The combined callback is remembered per onItemClick and onDismiss, so ChannelSheet
            // keeps the same instance until either one changes.
            ChannelSheet(
                modifier = Modifier.fillMaxSize(),
                channels = channels,
                selectedIndex = selectedIndex,
                onItemClick = remember(onItemClick, onDismiss) { ItemClickDismiss(onItemClick, onDismiss) }
            )
        }
    }
}
