/*
 * Draws a season's label as full-width body1 text, centred vertically in the enclosing row. The
 * label is the seasonWithNumber string resource formatted with the season.
 */
package ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.localization.formatString
import tv.app1001.android.R

class SeasonMenuItemContent(
    val season: tv.accedo.elevate.domain.model.Season,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        val textStyle =
            MaterialTheme.typography
                .body1
        Text(
            text = formatString(
                R.string.seasonWithNumber,
                season
            ),
            modifier = with(rowScope) {
                Modifier
                    .fillMaxWidth()
                    .align(
                        Alignment.CenterVertically
                    )
            },
            style = textStyle
        )
    }
}
