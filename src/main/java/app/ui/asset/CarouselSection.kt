package app.ui.asset

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * A row's header ([titleContent]) over a horizontally scrolling row of asset cards, each
 * [itemWidth] wide at [containerAspectRatio]. Five placeholders show while the first page loads,
 * and one trailing placeholder while a next page loads; [loadNextPage] is asked for near the end.
 * Continue-watching cards ([isContinueWatching]) show their title under the watched bar.
 */
@Composable
fun CarouselSection(
    titleContent: @Composable () -> Unit,
    items: List<Asset>,
    isLoading: Boolean,
    containerAspectRatio: Float,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    isContinueWatching: Boolean,
    itemWidth: Dp,
) {
    val listState = rememberLazyListState()
    val cell = Modifier.width(itemWidth).aspectRatio(containerAspectRatio)
    Column {
        titleContent()
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = ResponsiveDimens.horizontalPadding.dp),
            horizontalArrangement = Arrangement.spacedBy(ResponsiveDimens.smallSpacing.dp),
        ) {
            if (isLoading && items.isEmpty()) {
                items(5, key = { PagingPlaceholderKey(it) }) { PlaceholderItem(cell) }
            } else {
                items(items) { asset ->
                    AssetContent(
                        cell, asset,
                        imageType = if (containerAspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                        onClick = onClick,
                        showWatchedBar = true,
                    )
                }
                if (isLoading) item(key = PagingPlaceholderKey(0)) { PlaceholderItem(cell) }
            }
        }
    }
    listState.pagingHandler(onLoadMore = loadNextPage)
}

/**
 * A plain row of [items] (the details pages' recommendations), [itemWidth] wide each, with its own
 * [header]; the "See all" link is the header's when [showSeeAll]. While [highlightFirst] the row
 * shows its loading placeholders. [itemsPerPage] is the grid's column count the width was taken from.
 */
@Composable
fun Carousel(
    header: @Composable () -> Unit,
    items: List<Asset>,
    highlightFirst: Boolean,
    itemWidth: Dp,
    itemsPerPage: Int,
    onAssetClick: (Asset) -> Unit,
    onSeeAll: () -> Unit,
    showSeeAll: Boolean,
) = CarouselSection(
    titleContent = header,
    items = items,
    isLoading = highlightFirst,
    containerAspectRatio = if (itemWidth > ResponsiveDimens.posterWidth.dp) 16f / 9f else 2f / 3f,
    onClick = onAssetClick,
    loadNextPage = {},
    isContinueWatching = false,
    itemWidth = itemWidth,
)
