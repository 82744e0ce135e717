/*
 * Renders a hero banner carousel: a placeholder box while loading, otherwise a horizontal pager of
 * asset banners with a page indicator laid over its bottom edge. HeroPager picks which of these to
 * show and supplies the banner content and the indicator, while HorizontalPagerWithIndicator owns
 * the pager state. Infinite scrolling is faked with a very large page count that starts in the
 * middle. Both the page content and the indicator map virtual pages back to item indexes with the
 * same floorMod rule. When not loading and the list is empty, nothing is drawn.
 */
package app.ui.asset

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.material.placeholder
import theme.LocalColorPalette
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.Asset

@ExperimentalPagerApi
@Composable
fun HeroPager(
    items: List<Asset>,
    loading: Boolean,
    infiniteScroll: Boolean = true,
    onClick: (Asset) -> Unit,
) {
    val horizontalPadding = ResponsiveDimens.horizontalPadding.dp
    val noSpacing = 0.dp
    val aspectRatio = ResponsiveDimens.displayImageAspectRatio
    // Loading is checked first, so the placeholder replaces the pager even when items are already
    // present.
    when {
        loading -> Box(
            Modifier
                .aspectRatio(aspectRatio)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    color = LocalColorPalette.current.getAlternativeBackground()
                )
        )
        items.isNotEmpty() -> HorizontalPagerWithIndicator(
            items.size,
            infiniteScroll = infiniteScroll,
            aspectRatio = aspectRatio,
            horizontalPadding = horizontalPadding,
            itemSpacing = noSpacing,
            indicator = { pagerState, initialPage ->
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp),
                    pageCount = items.size,
                    pageIndexMapping = { page ->
                        if (infiniteScroll) Math.floorMod(page - initialPage, items.size) else page
                    }
                )
            }
        ) { index ->
            BannerContent(Modifier.fillMaxSize(), items[index], onClick)
        }
    }
}

@Composable
@ExperimentalPagerApi
fun HorizontalPagerWithIndicator(
    pageCount: Int,
    infiniteScroll: Boolean,
    aspectRatio: Float,
    horizontalPadding: Dp,
    itemSpacing: Dp,
    indicator: @Composable BoxScope.(PagerState, Int) -> Unit,
    content: @Composable (Int) -> Unit
) {
    val realPageCount = if (infiniteScroll) Int.MAX_VALUE else pageCount
    // Int.MAX_VALUE / 2 is 1073741823, which leaves about a billion pages to scroll in either
    // direction before reaching an end.
    val initialPage = if (infiniteScroll) Int.MAX_VALUE / 2 else 0
    val pagerState = rememberPagerState(initialPage)

    Box(modifier = Modifier.aspectRatio(aspectRatio).fillMaxSize()) {
        HorizontalPager(
            count = realPageCount,
            modifier = Modifier.matchParentSize(),
            state = pagerState,
            itemSpacing = itemSpacing,
            contentPadding = PaddingValues(horizontal = horizontalPadding)
        ) { pageIndex ->
            // With infinite scrolling the virtual page is mapped back to an item index
            var page = pageIndex
            if (infiniteScroll) {
                page -= initialPage
                // floorMod throws on a zero divisor, and unlike % it keeps the result
                // non-negative: page -2 with 3 items becomes 1.
                if (pageCount != 0) {
                    page = Math.floorMod(page, pageCount)
                }
            }
            content(page)
        }
        // This is called after the pager so the indicator draws on top, and the BoxScope receiver
        // lets it align itself within the box.
        indicator.invoke(this, pagerState, initialPage)
    }
}
