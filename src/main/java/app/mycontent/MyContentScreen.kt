/*
 * Builds the "my content" screen in Compose. MyContentView collects the view model's state,
 * applies the content's color overrides to the theme, and shows either a tabbed pager of modules
 * or an empty message. MyContentPager drives a tab row and a horizontal pager from one shared
 * pager state, so tapping a tab and swiping stay in step. MyContentModuleView shows one module as
 * a single lazy-list item, with a column count chosen from item type and screen width. Analytics
 * events are sent for each item click and on entering the page.
 */
package app.mycontent

import analytics2.Analytics as EventBus
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalThemeColors
import nk.ResponsiveDimens
import app.theme.ThemeProvider
import app.theme.toColor
import app.localization.getString2
import app.ui.tracking.trackEvent as trackPageViewForCms
import app.components.IconButton
import app.components.LabeledContent
import app.components.AppScaffold as Scaffold
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@Composable
fun MyContentModuleView(
    module: MyContentModuleState,
    onAssetClick: (Asset) -> Unit,
    noContentLabel: Int
) {
    val myContentModuleState = module
    val onClick = onAssetClick
    val emptyMessageRes = noContentLabel
    // A module with no items shows the caller's string resource instead of the list.
    if (myContentModuleState.items.isEmpty()) {
        EmptyMessageView(emptyMessageRes)
    } else {
        val spacing = ResponsiveDimens.gridItemWidthSpacing
        // Portrait and MovieRecommendations items get 3 columns below 905 dp of width and 5
        // otherwise; every other item type gets 2. For example, a 411 dp phone with Portrait items
        // gets 3, and a 1024 dp tablet gets 5.
        val columns = if (myContentModuleState.template.itemType == Container.ItemType.Portrait
            || myContentModuleState.template.itemType == Container.ItemType.MovieRecommendations
        ) {
            // Reading LocalConfiguration here makes the column count update when the configuration
            // changes, such as on rotation.
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            if (screenWidthDp < 905 && screenWidthDp >= 0)
                3
            else
                5
        } else {
            2
        }
        // The aspect ratio also depends on item type, so it matches the chosen column layout.
        val aspectRatio = ResponsiveDimens.aspectRatio(myContentModuleState.template.itemType)

        // the whole module is rendered as a single list item
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                MyContentModuleItem(
                    state = myContentModuleState,
                    columns = columns,
                    aspectRatio = aspectRatio,
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun EmptyMessageView(messageRes: Int = R.string.myContentEmptyText) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The padding is uneven: 32 dp at start and bottom, 16 dp at top and end. The color comes
        // from the current theme, so overrides from MyContentView apply.
        Text(
            text = getString2(messageRes),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    start = 32.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp
                ),
            color = LocalThemeColors.current.onAccentSurface.toColor(),
            fontSize = 18.sp
        )
    }
}

@Composable
fun MyContentView(
    viewModel: MyContentViewModel,
    onAssetClick: (Asset) -> Unit,
    onIndexClick: (Int) -> Unit,
    onRetry: () -> Unit,
) {
    val onItemClick = onAssetClick
    val onSeeAll = onIndexClick
    // The caller's onRetry is what the top bar's icon button invokes.
    val onDismiss = onRetry
    // collectAsState recomposes this screen on each new state the view model emits.
    val uiState by viewModel.state.collectAsState()

    // Color overrides from the content's colorsMap cover everything inside, including the tab row
    // and empty-message colors read from LocalThemeColors.
    ThemeProvider(
        colorPalette = LocalThemeColors.current.withOverrides(uiState.content.colorsMap)
    ) {
        Scaffold(
            topBar = {
                LabeledContent(
                    modifier = Modifier.statusBarsPadding(),
                    label = uiState.content.title,
                    content = {
                        IconButton(onDismiss)
                    })
            },
            content = {
                if (uiState.modules.isNotEmpty()) {
                    // A click first goes to the caller's handler and then records a tracking event
                    // carrying the asset's id and title.
                    MyContentPager(
                        list = uiState.modules,
                        onAssetClick = { asset ->
                            onItemClick(asset)
                            EventBus.get().track {
                                name = "favorites.click-item"
                                addProperty("contentId", asset.id)
                                addProperty("title", asset.title)
                            }
                        },
                        onPageState = onSeeAll
                    )
                } else {
                    EmptyMessageView()
                }
            }
        )
    }

    trackPageViewForCms(
        name = uiState.content.title,
        type = "myContent"
    )
    // tracks entering the page once
    DisposableEffect(Unit) {
        EventBus.get().track {
            name = "favorites.enter-page"
        }
        // The cleanup block is empty, but DisposableEffect requires an onDispose result.
        onDispose {
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun MyContentPager(
    list: List<MyContentModuleState>,
    onAssetClick: (Asset) -> Unit,
    onPageState: (Int) -> Unit
) {
    // One pager state feeds the tab row's selected index and indicator as well as the pager, which
    // keeps them in sync.
    val pagerState = rememberPagerState()
    val isScrolling = remember { mutableStateOf(false) }
    val isScrollingToCurrent = pagerState.isScrollInProgress
    // This copies isScrollInProgress into a remembered state each time it changes, so the next
    // effect can restart on that value.
    LaunchedEffect(isScrollingToCurrent) {
        isScrolling.value = pagerState.isScrollInProgress
    }
    // The effect restarts when the list changes or a scroll starts or stops. Once no scroll is
    // running, it snaps to the current page. For example, when a swipe ends, isScrolling turns
    // false and scrollToPage(currentPage) settles the pager. A new list from the view model also
    // resettles it.
    LaunchedEffect(list, isScrolling.value) {
        if (!isScrolling.value) {
            // With an empty list, the target page is 0.
            val toPage = if (list.isNotEmpty()) pagerState.currentPage else 0
            pagerState.scrollToPage(toPage)
        }
    }
    val coroutineScope = rememberCoroutineScope()
    Column {
        // On each side, the tabs are inset by the responsive horizontal padding plus 16 dp.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ResponsiveDimens.horizontalPadding.dp + 16.dp,
                    top = 0.dp,
                    end = ResponsiveDimens.horizontalPadding.dp + 16.dp
                ),
            backgroundColor = LocalThemeColors.current.background,
            contentColor = LocalThemeColors.current.accent,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
                )
            },
            tabs = {
                list.forEachIndexed { index, module ->
                    MyContentTab(
                        module = module,
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so a tap launches it in the
                                // remembered scope. Tapping a tab animates the pager, and the
                                // indicator follows through pagerTabIndicatorOffset.
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    )
                }
            }
        )
        // There is one page per module. Each page receives the whole list and its own index, and
        // HorizontalPagerContent picks the module to show.
        HorizontalPager(
            count = list.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            verticalAlignment = Alignment.Top,
        ) { page ->
            HorizontalPagerContent(
                pages = list,
                currentPage = page,
                onClick = onAssetClick
            )
        }
    }
}
