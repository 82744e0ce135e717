/*
 * Lays out a show's tab row above a horizontal pager. The pager's first page holds a season
 * dropdown and that season's episodes, and its optional second page holds recommendation grids.
 * ShowDynamicView owns the PagerState and hands the same instance to the tab row and to
 * ShowEpisodesPager. A remembered scrollCheck flag records whether a pager scroll has been seen.
 * Until then, any change of season, containers or the flag itself resets the pager to page 0.
 * While isLoading is true, placeholders cover the tab row and pager, and a loading indicator is
 * drawn.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens
import nk.ThemeProviders
import app.ui.asset.contentRows
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder
import app.ui.moviedetails.contentWidth
import app.ui.moviedetails.maxContentWidth
import app.ui.asset.LoadingIndicator
import app.ui.theme.containerHorizontalPadding as ContentHorizontalPadding

@Composable
fun ShowDynamicView(
    show: tv.accedo.elevate.domain.model.Show,
    showRecommendations: Boolean,
    recommendationsContainers: List<tv.accedo.elevate.domain.model.cms.Container>,
    selectedSeason: tv.accedo.elevate.domain.model.Season,
    isLoading: Boolean,
    isDownloadEnabled: Boolean,
    onSeasonSelected: (tv.accedo.elevate.domain.model.Season) -> Unit,
    onRecommendationsClick: (tv.accedo.elevate.domain.model.Asset) -> Unit,
    onClickEpisodePlay: (tv.accedo.elevate.domain.model.Episode) -> Unit,
    onClickEpisodeDownloadAdd: (tv.accedo.elevate.domain.model.Episode) -> Unit,
    onClickEpisodeDownloadPause: (tv.accedo.elevate.domain.model.Episode) -> Unit,
    onSeeAll: (tv.accedo.elevate.domain.model.cms.Container) -> Unit
) {
    val pagerState = rememberPagerState()
    // This function only ever sets scrollCheck to true, never back to false. Once a scroll is
    // seen, the page-0 reset below stops for the rest of this composition.
    val scrollCheck = remember { mutableStateOf(false) }

    // This effect is keyed on isScrollInProgress, so it restarts each time a scroll begins or
    // ends. Only the start of a scroll changes anything, because the flag is never cleared here.
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            scrollCheck.value = true
        }
    }
    // Jump back to the first page unless the user has already swiped the pager
    LaunchedEffect(selectedSeason, recommendationsContainers, scrollCheck.value) {
        if (!scrollCheck.value) {
            pagerState.scrollToPage(0)
        }
    }
    Column {
        // The tab row gets the same pagerState as the pager below, so both work from one current
        // page.
        ShowDynamicTabRow(
            pagerState = pagerState,
            showRecommendations = showRecommendations,
            recommendationsContainers = recommendationsContainers,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 26.dp)
                .background(ThemeProviders.LocalColorPalette.current.background)
                .padding(horizontal = ContentHorizontalPadding)
                .placeholder(visible = isLoading)
        )
        ShowEpisodesPager(
            recommendationsData = showRecommendations,
            containersList = recommendationsContainers,
            pagerState = pagerState,
            isLoading = isLoading,
            show = show,
            selectedSeason = selectedSeason,
            isDownloadEnabled = isDownloadEnabled,
            onSeasonSelected = onSeasonSelected,
            onRecommendationsClick = onRecommendationsClick,
            onClickEpisodePlay = onClickEpisodePlay,
            onClickEpisodeDownloadAdd = onClickEpisodeDownloadAdd,
            onClickEpisodeDownloadPause = onClickEpisodeDownloadPause,
        )
    }
    // The indicator is emitted after the Column as a sibling rather than inside it, so its
    // position depends on the caller's layout.
    if (isLoading) {
        LoadingIndicator()
    }
}

/**
 * A horizontal pager with one page for the selected season's episodes. It adds a second
 * recommendations page only when recommendations are switched on and the container list is not
 * empty.
 */
@Composable
fun ShowEpisodesPager(
    recommendationsData: Boolean,
    containersList: List<tv.accedo.elevate.domain.model.cms.Container>,
    pagerState: PagerState,
    isLoading: Boolean,
    show: tv.accedo.elevate.domain.model.Show,
    selectedSeason: tv.accedo.elevate.domain.model.Season,
    isDownloadEnabled: Boolean,
    onSeasonSelected: (tv.accedo.elevate.domain.model.Season) -> Unit,
    onRecommendationsClick: (tv.accedo.elevate.domain.model.Asset) -> Unit,
    onClickEpisodePlay: (tv.accedo.elevate.domain.model.Episode) -> Unit,
    onClickEpisodeDownloadAdd: (tv.accedo.elevate.domain.model.Episode) -> Unit,
    onClickEpisodeDownloadPause: (tv.accedo.elevate.domain.model.Episode) -> Unit,
) {
    // For example, recommendationsData true with three containers gives 2 pages. An empty list or
    // recommendationsData false gives 1 page, and then the non-zero index branch below never runs.
    val noOfTabs = if (containersList.isNotEmpty() && recommendationsData) 2 else 1
    val pagerAlignment = Alignment.Top
    // Swiping needs the first container to have items. Two pages whose first container is empty
    // still block touch scrolling.
    val isEnableScroll = containersList.firstOrNull()?.items?.isNotEmpty() == true && recommendationsData
    // The height is capped at the screen height in dp, so the pager always gets a bounded height.
    HorizontalPager(
        count = noOfTabs,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                max = LocalConfiguration.current
                    .screenHeightDp
                    .dp
            )
            .placeholder(visible = isLoading),
        state = pagerState,
        verticalAlignment = pagerAlignment,
        userScrollEnabled = isEnableScroll
    ) { index ->
        val pagerModifier =
            if (LocalConfiguration.current.screenWidthDp > 904) {
                Modifier.contentWidth(
                    maxContentWidth()
                )
            } else Modifier
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(pagerModifier)
        ) {
            // Page 0 stacks the season dropdown over the selected season's episodes. Note that
            // isDownloadEnabled is passed through as showPlayButton.
            if (index == 0) {
                seasonDropdown(
                    selectedSeason = selectedSeason,
                    seasons = show.seasons,
                    onSeasonSelected = onSeasonSelected
                )
                EpisodeList(
                    episodes = selectedSeason.episodes,
                    showPlaceholders = isLoading,
                    showPlayButton = isDownloadEnabled,
                    onClickEpisodePlay = onClickEpisodePlay,
                    onClickDownloadAdd = onClickEpisodeDownloadAdd,
                    onClickDownloadPause = onClickEpisodeDownloadPause
                )
            } else {
                // This check is always true whenever index 1 exists, because a second page is only
                // created when recommendationsData is set.
                if (recommendationsData) {
                    // Each container becomes its own block of grid rows with an empty header,
                    // stacked in list order.
                    for (container in containersList) {
                        val horizontalPadding = ResponsiveDimens.gridItemWidthSpacing
                        // Portrait and MovieRecommendations templates lay out 3 cells per row, and
                        // every other item type uses 2. For example, a Landscape container would
                        // get 2.
                        val cellsPerRow = when (container.template.itemType) {
                            tv.accedo.elevate.domain.model.cms.Container.ItemType.Portrait -> 3
                            tv.accedo.elevate.domain.model.cms.Container.ItemType.MovieRecommendations -> 3
                            else -> 2
                        }
                        // The tile aspect ratio is also chosen by item type, so the cell count and
                        // the tile shape both follow the same template.
                        val aspectRatio =
                            ResponsiveDimens.aspectRatio(container.template.itemType)
                        contentRows(
                            placeholder = isLoading,
                            items = container.items,
                            headerContent = {},
                            columns = cellsPerRow,
                            aspectRatio = aspectRatio,
                            onClick = onRecommendationsClick
                        )
                    }
                }
            }
        }
    }
}
