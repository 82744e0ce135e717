/*
 * Shows one line of download metadata: the item's duration in whole minutes, a vertical-bar
 * separator, then its formatted download size, all in body2 style.
 */
package downloads

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.formatString
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.app1001.android.R
import java.util.concurrent.TimeUnit

@Composable
fun DownloadDurationRow(item: DownloadItem) {
    // toMinutes truncates rather than rounds, so 5,400,000 ms gives 90 and 119,999 ms gives 1; a
    // duration under a minute shows as 0.
    val durationInMinutes = item.duration.let { TimeUnit.MILLISECONDS.toMinutes(it) }
    val minutesText = formatString(R.string.minutes, "$durationInMinutes")
    Row {
        Text(
            text = minutesText,
            style = MaterialTheme.typography.body2,
        )
        Text(
            text = "|",
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.body2,
        )
        Text(
            text = formatFileSize(item.downloadBytes),
            style = MaterialTheme.typography.body2,
        )
    }
}
