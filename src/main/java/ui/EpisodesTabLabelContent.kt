/*
 * Draws the episodes tab label in full on-background color while the pager is on page 0, and
 * dimmed on any other page.
 */
package ui

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import app.localization.getString2 as getString
import nk.ThemeProviders
import theme.dimmed
import tv.app1001.android.R

class EpisodesTabLabelContent(
    val pagerState: PagerState
): @Composable () -> Unit {
    @Composable override fun invoke() {
        // Reading currentPage here makes the label recompose whenever the shared pager changes
        // page.
        Text(
            text = getString(R.string.episodes),
            color = if (pagerState.currentPage == 0)
                ThemeProviders.LocalColorPalette.current.colorOnBackground
            else ThemeProviders.LocalColorPalette.current.colorOnBackground.dimmed(),
            style = MaterialTheme.typography.body2
        )
    }
}
