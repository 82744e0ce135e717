/*
 * Draws a sheet with a close button and up to two columns for choosing audio and subtitle tracks.
 * audioSubtitleSheet decides which columns appear and how wide they are, then passes each list to
 * trackSection. trackSection draws a title and clickable rows, highlighting the row whose position
 * equals the selected index. Selection state belongs to the caller. Clicks only report an index
 * through the callbacks, so the highlight changes only when the caller passes new selected values.
 */
package app.icons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.theme.inactiveColor
import tv.app1001.android.R

/**
 * If both lists are empty, only the close button is drawn.
 */
@Composable
fun audioSubtitleSheet(
    modifier: Modifier = Modifier,
    selectedAudio: Int,
    selectedSubtitle: Int,
    audios: List<String>,
    subtitles: List<String>,
    onClickClose: () -> Unit,
    onClickSubtitle: (Int) -> Unit,
    onClickAudio: (Int) -> Unit
) {
    Box(modifier = modifier) {
        // Inside the Box, the button is aligned to the top-end corner and overlaps the row of
        // columns rather than taking space from it.
        IconButton(
            onClick = onClickClose,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp).align(Alignment.TopEnd)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        // Both lists share the width when both are shown
        val sectionWeight = if (audios.isNotEmpty() && subtitles.isNotEmpty()) 0.5f else 1f
        // For example, with two audio tracks and no subtitles, only the audio column is added, and
        // it takes the full width at weight 1.
        Row(modifier = Modifier.fillMaxWidth()) {
            if (audios.isNotEmpty()) {
                Box(modifier = Modifier.weight(sectionWeight, fill = true)) {
                    trackSection(
                        modifier = Modifier.align(Alignment.Center),
                        title = stringResource(R.string.audio),
                        selectedIndex = selectedAudio,
                        tracks = audios,
                        onClick = onClickAudio
                    )
                }
            }
            if (subtitles.isNotEmpty()) {
                // The extra first entry turns subtitles off (-1); indices are shifted by one for it
                val tracks = listOf(stringResource(R.string.noSubtitles)) + subtitles
                Box(modifier = Modifier.weight(sectionWeight, fill = true)) {
                    trackSection(
                        modifier = Modifier.align(Alignment.Center),
                        title = stringResource(R.string.subtitles),
                        selectedIndex = selectedSubtitle + 1,
                        tracks = tracks,
                        onClick = { index -> onClickSubtitle(index - 1) }
                    )
                }
            }
        }
    }
}

/**
 * The selectedIndex is compared with list positions only, so a value outside 0 until tracks.size
 * highlights no row.
 */
@Composable
fun trackSection(
    modifier: Modifier = Modifier,
    title: String,
    selectedIndex: Int,
    tracks: List<String>,
    onClick: (Int) -> Unit
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(70.dp))
        Text(
            text = title,
            color = LocalAppColors.current.textColor,
            fontSize = 20.sp,
            lineHeight = 23.sp,
            style = MaterialTheme.typography.h3
        )
        Spacer(modifier = Modifier.height(36.dp))

        LazyColumn {
            // Each row gets 8dp above and below, which leaves 16dp between adjacent rows.
            val itemPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp / 2)
            if (tracks.isNotEmpty()) {
                itemsIndexed(tracks) { index, track ->
                    Text(
                        text = track,
                        modifier = Modifier.padding(itemPadding).clickable { onClick(index) },
                        color = if (selectedIndex == index) {
                            LocalAppColors.current.accentColor
                        } else {
                            inactiveColor(LocalAppColors.current.textColor)
                        },
                        lineHeight = 28.sp,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
