package ui

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import e0.k8_2
import e0.o8_2
import localization.getString
import nk.ThemeProviders
import theme.dimmed
import tv.app1001.android.R

class EpisodesTabLabelContent(
    val pagerState: PagerState
): @Composable () -> Unit {
    @Composable override fun invoke() {
        // Full palette color only while page 0 is current. Any other current page gets the dimmed
        // variant of the same color.
        k8_2.c(
            text = getString(R.string.episodes),
            color = if (pagerState.currentPage == 0)
                ThemeProviders.LocalColorPalette.current.colorOnBackground
            else ThemeProviders.LocalColorPalette.current.colorOnBackground.dimmed(),
            style = o8_2.a_6.current.j
        )
    }
}
