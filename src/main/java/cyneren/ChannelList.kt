/*
 * Shows channels in an adaptive grid and wraps that grid in a full-width dialog. ChannelSheet
 * emits one ChannelGridItem per channel and gives each its index, the shared selected index and
 * the click callback. ChannelPanel opens a Dialog whose body is ChannelPanelContent inside
 * dialogSurface.
 */
package cyneren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.components.dialogSurface
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.Channel

@Composable
fun ChannelSheet(
    modifier: Modifier = Modifier,
    channels: List<Channel>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit
) {
    // As many columns fit as the width allows, each at least gridItemWidth dp wide.
    val columns = GridCells.Adaptive(ResponsiveDimens.gridItemWidth().dp)

    LazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        contentPadding = PaddingValues(16.dp)
    ) {
        items(
            count = channels.size,
            contentType = ChannelContentType(channels)
        ) { index ->
            ChannelGridItem(channels, selectedIndex, onItemClick, index)
        }
    }
}

@Composable
fun ChannelPanel(
    selectedIndex: Int,
    channels: List<Channel>,
    onDismiss: () -> Unit,
    onSelectedChannel: (Int) -> Unit
) {
    // A tap outside does not close the dialog, and the platform default width is switched off.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        dialogSurface {
            ChannelPanelContent(onDismiss, channels, selectedIndex, onSelectedChannel)
        }
    }
}
