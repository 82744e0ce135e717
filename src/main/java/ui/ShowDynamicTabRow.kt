/*
 * Draws a transparent tab row above a pager, with an episodes tab at page 0 and, under conditions,
 * a second tab for page 1. Tapping a tab launches an animated scroll to its page, and the
 * indicator follows the pager's scroll position.
 */
package ui

import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import nk.ThemeProviders
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Container

@OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
@Composable
fun ShowDynamicTabRow(
    pagerState: PagerState,
    showRecommendations: Boolean,
    recommendationsContainers: List<Container>,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn while the pager has no pages.
    if (pagerState.pageCount == 0) return

    // The scope is tied to this composition, so scroll animations launched from the click handlers
    // are cancelled when the row leaves composition.
    val coroutineScope = rememberCoroutineScope()

    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = ThemeProviders.LocalColorPalette.current.accent,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(
                    pagerState,
                    tabPositions
                )
            )
        },
        divider = {},
    ) {
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(0) } },
            text = { EpisodesTabLabelContent(pagerState)() }
        )
        if (showRecommendations && recommendationsContainers.isNotEmpty()) {
            // Only the first container is checked, so containers [empty, non-empty] give no second
            // tab even though a later one has items.
            if (recommendationsContainers.firstOrNull()?.items?.isNotEmpty() == true) {
                // Selects and scrolls to page 1, the page right after the episodes page.
                Tab(
                    selected = 1 == pagerState.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    },
                    text = { MoreLikeThisHeader(pagerState) }
                )
            }
        }
    }
}
