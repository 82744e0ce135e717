/*
 * Renders one download row that the user can swipe from end to start to request deletion. The
 * dismiss state's callback never lets the row leave. Instead it flips a remembered flag, which
 * shows a confirmation dialog. Only the dialog's confirm button calls onSwipedToDelete with the
 * item id, so the row stays in place and removal is left to the caller. The row content is drawn
 * by DownloadItemContent inside a card, and both the card height and the background icon area
 * follow sizeDp.
 */
package downloads

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.localization.formatString
import app.localization.getString2 as getString
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.app1001.android.R

@SuppressLint("UnusedTransitionTargetStateParameter")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadSwipeItem(
    item: DownloadItem,
    sizeDp: Float,
    onClickDownload: (item: DownloadItem) -> Unit,
    onClickPlay: () -> Unit,
    onSwipedToDelete: (String) -> Unit,
) {
    // Drives the confirmation dialog below; it survives recomposition but starts false each time
    // this row enters composition.
    val isDeleteSelected = remember { mutableStateOf(false) }
    val dismissState =
        rememberDismissState(
            DismissValue.Default,
            confirmStateChange = { state ->
                isDeleteSelected.value = state == DismissValue.DismissedToStart
                // Never dismiss directly; the dialog asks for confirmation first
                false
            },
        )

    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = DismissThresholdProvider,
        background = {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(Color.Red)
                        .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // A sizeDp square keeps the icon and label block the same size as the row height
                // set on the card.
                Column(
                    modifier = Modifier.size(sizeDp.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                    )
                    Text(
                        text = getString(R.string.delete),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        },
        dismissContent = {
            // Raise the card while it is being swiped
            val elevation =
                animateDpAsState(targetValue = if (dismissState.dismissDirection != null) 4.dp else 0.dp).value
            Card(
                modifier = Modifier.fillMaxWidth().height(sizeDp.dp),
                shape = RoundedCornerShape(0),
                elevation = elevation,
            ) {
                // Play and download callbacks go straight to the content; this wrapper adds only
                // the swipe and delete handling.
                DownloadItemContent(sizeDp, item, onClickPlay, onClickDownload)
            }
        },
    )

    // The dialog exists only while the flag is true; dismissing it outside the buttons or pressing
    // no just clears the flag without deleting.
    if (isDeleteSelected.value) {
        // Confirming reports item.id, not the whole item, and then hides the dialog.
        AlertDialog(
            onDismissRequest = { isDeleteSelected.value = false },
            confirmButton = {
                TextButton(onClick = { onSwipedToDelete(item.id); isDeleteSelected.value = false }) {
                    DialogComposables.yesButton(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { isDeleteSelected.value = false }) {
                    DialogComposables.noButton(this)
                }
            },
            title = DialogComposables.deleteTitle,
            text = { Text(formatString(R.string.download_delete_confirmation_description, item.title)) },
        )
    }
}
