/*
 * Draws content containers with Compose. ContainerScreen and GridContainerScreen read a StateFlow
 * of ContainerViewState and draw only while it is loading or holds items. ContainerContent picks a
 * hero pager, a carousel or rows of items from the container's template. Clicks travel from the
 * layout up to the caller's callbacks, and analytics events are sent along the way. Carousel item
 * widths and grid column counts are worked out from the screen width.
 */
package app.container.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics2.Analytics as EventBus
import app.collections.persistent.ContainerHolder
import app.localization.getString2
import app.ui.asset.CarouselSection
import app.ui.asset.contentGrid
import app.ui.asset.HeroPager
import app.ui.asset.TitleText
import app.ui.asset.contentRows
import app.ui.theme.LocalAppColors
import app.ui.theme.containerBottomSpacing
import app.ui.theme.containerHorizontalPadding
import app.ui.theme.containerVerticalPadding
import app.ui.theme.portraitItemWidth
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

/**
 * Shows one container as a header row (title and optional see-all link) above the layout chosen by
 * ContainerContent, followed by a bottom spacer. Paging is disabled here because loadNextPage is
 * an empty lambda.
 */
@Composable
fun ContainerScreen(
    viewStateFlow: StateFlow<ContainerViewState>,
    onClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onSeeAll: (Container) -> Unit,
) {
    // Collecting the flow as state recomposes the screen whenever a new ContainerViewState is
    // emitted.
    val viewState by viewStateFlow.collectAsState()

    // && binds tighter than ||, so this reads (not empty and has items) or loading. A loading
    // state renders even with an empty list, while a finished empty result renders nothing at all.
    if (!viewState.isEmpty && viewState.items.isNotEmpty() || viewState.isLoading) {
        val items = viewState.items
        val isLoading = viewState.isLoading

        ContainerContent(
            items = items,
            isLoading = isLoading,
            headerContent = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            PaddingValues(
                                start = containerHorizontalPadding,
                                top = containerVerticalPadding,
                                end = containerHorizontalPadding,
                                bottom = containerVerticalPadding,
                            )
                        ),
                    horizontalArrangement = if (viewState.seeAllVisible) Arrangement.SpaceBetween else Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A blank title is skipped. With SpaceBetween and only one child, the see-all
                    // link then sits at the start of the row.
                    if (viewState.container.title.isNotEmpty()) {
                        // Only the title has a weight, so the Row measures the see-all text first
                        // and gives the title the width that is left. A long title is cut to one
                        // line with an ellipsis instead of pushing the link out of the row.
                        TitleText(
                            viewState.container.title,
                            modifier = Modifier
                                .wrapContentWidth()
                                .weight(0.8f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    if (viewState.seeAllVisible) {
                        val seeAllText = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = LocalAppColors.current.accent,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            ) {
                                // The label comes from the seeAll string resource and is styled in
                                // the theme's accent colour at 18sp bold.
                                append(getString2(R.string.seeAll))
                            }
                        }
                        // A tap reports the whole current container to onSeeAll, not any single
                        // asset.
                        ClickableText(
                            text = seeAllText,
                            onClick = {
                                onSeeAll(viewState.container)
                            },
                        )
                    }
                }
            },
            onClick = { asset ->
                if (viewState.container.template.itemType is Container.ItemType.ContinueWatching) {
                    // Continue-watching containers send a tapped item straight to onItemPlay, and
                    // every other item type goes to onClick.
                    onItemPlay(asset)
                } else {
                    // The click is then tracked with the container title in both cases. Carousel
                    // and hero layouts also send their own EventBus event inside ContainerContent,
                    // so one tap there produces two tracking calls.
                    onClick(asset)
                }
                app.viewall.trackAssetClick(viewState.container.title, asset)
            },
            configurations = ContainerHolder(viewState.container.template),
            loadNextPage = {},
        )
        // The spacer sits inside the same if, so a container that is not shown leaves no gap.
        Spacer(
            modifier = Modifier
                .height(containerBottomSpacing)
                .fillMaxWidth(),
        )
    }
}

/**
 * Chooses the layout from the template in configurations. The hero and carousel layouts wrap
 * onClick so that they also send their analytics event, while the grid passes onClick on
 * unchanged. headerContent reaches the carousel and the grid but not the hero pager.
 */
@OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
@Composable
fun ContainerContent(
    items: List<Asset>,
    isLoading: Boolean = false,
    headerContent: @Composable (() -> Unit),
    configurations: ContainerHolder,
    spanCount: Int = 1,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
) {
    // The cast throws if configurations.value is not a Container.Template.
    when (val template = configurations.value as Container.Template) {
        is Container.Template.Hero -> HeroPager(
            items = items,
            isLoading,
            onClick = { asset ->
                onClick(asset)
                EventBus.get().track(HeroClickTracker(asset))
            },
        )

        is Container.Template.Carousel -> {
            val containerAspectRatio = configurations.resolveContainerAspectRatio()
            // Wider items only for screen widths from 1240dp up to 1440dp
            val containerItemWidth: Dp = when (val carouselTemplate = template) {
                is Container.Template.Carousel -> when (carouselTemplate.itemType) {
                    // The width test is true for every width outside 1240 until 1440, because the
                    // first three ranges also fail that last check. So 800dp gives 102.dp, 1300dp
                    // gives 204.dp, and 1500dp falls back to 102.dp.
                    Container.ItemType.Category -> {
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp
                        if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 ||
                            screenWidthDp in 905 until 1240 || screenWidthDp !in 1240 until 1440
                        ) 102.dp else 204.dp
                    }
                    // Uses the same breakpoint rule, giving 123.dp normally and 246.dp for widths
                    // from 1240 up to 1439.
                    Container.ItemType.ContinueWatching -> {
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp
                        if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 ||
                            screenWidthDp in 905 until 1240 || screenWidthDp !in 1240 until 1440
                        ) 123.dp else 246.dp
                    }
                    // Portrait items take their width from the theme helper portraitItemWidth
                    // instead of these breakpoints.
                    Container.ItemType.Portrait -> portraitItemWidth()
                    // Same rule as Category: 204.dp only inside 1240 until 1440, and 102.dp
                    // everywhere else.
                    Container.ItemType.Wide -> {
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp
                        if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 ||
                            screenWidthDp in 905 until 1240 || screenWidthDp !in 1240 until 1440
                        ) 102.dp else 204.dp
                    }
                    // Movie recommendations share the portrait width.
                    Container.ItemType.MovieRecommendations -> portraitItemWidth()
                    // Same breakpoint rule and widths as Category and Wide.
                    Container.ItemType.ShowRecommendations -> {
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp
                        if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 ||
                            screenWidthDp in 905 until 1240 || screenWidthDp !in 1240 until 1440
                        ) 102.dp else 204.dp
                    }
                }
                is Container.Template.Grid, is Container.Template.Hero -> Dp.Infinity
            }
            // The carousel gets the header as its title, the computed item width, and the
            // continue-watching flag taken from the item type.
            CarouselSection(
                titleContent = headerContent,
                items = items,
                isLoading = isLoading,
                containerAspectRatio = containerAspectRatio,
                onClick = { asset ->
                    onClick(asset)
                    EventBus.get().track(CarouselClickTracker(asset))
                },
                loadNextPage = loadNextPage,
                isContinueWatching = template.itemType is Container.ItemType.ContinueWatching,
                itemWidth = containerItemWidth,
            )
        }

        is Container.Template.Grid -> BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // maxWidth.value is the available width in dp as a Float.
            val screenWidth = this.maxWidth.value
            // Wide and continue-watching items count 182dp per column, and other item types count
            // 112dp.
            val multiplier = if (
                template.itemType is Container.ItemType.Wide ||
                template.itemType is Container.ItemType.ContinueWatching
            ) 182 else 112
            // The column count rounds to the nearest integer. For example, 360dp gives 360/112 =
            // 3.21, so 3 columns, or 360/182 = 1.98, so 2 columns. Widths under half the
            // multiplier round to 0.
            val columns = (screenWidth / multiplier).roundToInt()
            val containerAspectRatio = configurations.resolveContainerAspectRatio()
            contentRows(
                placeholder = isLoading,
                items = items,
                headerContent = headerContent,
                columns = columns,
                aspectRatio = containerAspectRatio,
                onClick = onClick,
            )
        }
    }
}

/**
 * Shows a paged grid for one container, with the caller's padding. It expects the container
 * template to be a Grid.
 */
@Composable
fun GridContainerScreen(
    paddingValues: PaddingValues,
    viewStateFlow: StateFlow<ContainerViewState>,
    onNextPage: (Container, Int) -> Unit,
    onClick: (Asset) -> Unit,
) {
    val viewState by viewStateFlow.collectAsState()

    if (!viewState.isEmpty && viewState.items.isNotEmpty() || viewState.isLoading) {
        // The cast throws ClassCastException if the template is not a Grid, so only grid
        // containers may be passed in.
        val template = viewState.container.template as Container.Template.Grid
        // Clicks are tracked before onClick runs. Paging asks for the next page with the container
        // and the current total.
        contentGrid(
            title = viewState.container.title,
            placeholder = viewState.isLoading,
            items = viewState.items,
            gridTemplate = template,
            contentPadding = paddingValues,
            onClick = { asset ->
                app.viewall.trackAssetClick(viewState.container.title, asset)
                onClick(asset)
            },
            loadNextPage = {
                if (viewState.nextPage && !viewState.isLoading) {
                    // A next page is requested only while another page follows and no load is
                    // running. This stops repeated requests while a page is still loading.
                    onNextPage(
                        viewState.container,
                        viewState.total,
                    )
                }
            },
        )
    }
}
