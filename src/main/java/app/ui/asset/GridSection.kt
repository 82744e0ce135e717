/*
 * Lays out lists of assets in a fixed number of equal-width columns, in two ways. `contentRows`
 * builds an eager Column of Rows below a header, and `contentGrid` builds a scrolling
 * LazyVerticalGrid with an optional full-width title and a trailing loading indicator. Both show
 * placeholder cells while `placeholder` is set and `items` is empty. Both choose Backdrop images
 * when `aspectRatio` is above 1 and Poster images otherwise. `contentGrid` hands its grid state to
 * `pagingHandlerForState` together with `loadNextPage`.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import nk.cardPadding
import nk.columnCount
import nk.contentSpacing
import nk.dimAlpha
import nk.horizontalPadding
import nk.iconPadding
import nk.smallSpacing
import nk.zoomFactor
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

@Composable
fun contentRows(
    placeholder: Boolean = false,
    items: List<Asset>,
    headerContent: @Composable () -> Unit,
    columns: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showTitle: Boolean = true,
) {
    // Local names for the spacing values. `elementSpacing` pads each row at both sides,
    // `sectionSpacing` sits above the first row and after the last, `largeSpacing` separates rows,
    // and `mediumSpacing` separates columns.
    val elementSpacing = contentSpacing
    val sectionSpacing = horizontalPadding
    val largeSpacing = cardPadding
    val mediumSpacing = iconPadding

    // Without items, the placeholder fills 40 cells.
    val rowCount = when {
        // This is integer division, so 3 columns give 13 rows, or 39 cells. `columns` must be
        // positive, because zero throws `ArithmeticException` here or on the next line.
        placeholder && items.isEmpty() -> 40 / columns
        // Ceiling division: 7 items in 3 columns give 2 rows plus 1, so 3 rows. An empty list with
        // no placeholder gives 0 rows, and only the header is drawn.
        items.size % columns == 0 -> items.size / columns
        else -> items.size / columns + 1
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // The header is drawn even when `rowCount` is 0.
        headerContent()

        // The first row gets an extra `sectionSpacing` gap above it, separating it from the
        // header.
        repeat(rowCount) { rowIndex ->
            if (rowIndex == 0) {
                Spacer(modifier = Modifier.height(sectionSpacing).fillMaxWidth())
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = elementSpacing),
            ) {
                val itemModifier = Modifier.aspectRatio(aspectRatio).fillMaxWidth()
                repeat(columns) { colIndex ->
                    Box(modifier = Modifier.weight(1f)) {
                        // Cells are numbered row by row, so row 1, column 2 with 3 columns is item
                        // 5.
                        val itemIndex = rowIndex * columns + colIndex

                        when {
                            placeholder && items.isEmpty() -> {
                                if (itemIndex < 40) {
                                    PlaceholderItem(itemModifier)
                                }
                            }
                            // Cells past the end of the list leave their Box empty. The Box still
                            // takes its weight, so a short last row keeps the same column widths.
                            // For example, 7 items in 3 columns leave two empty cells after item
                            // 6.
                            itemIndex < items.size -> {
                                // An aspect ratio above 1 means the cell is wider than tall, so
                                // the Backdrop image is used; otherwise the Poster image is used.
                                AssetContent(
                                    modifier = itemModifier,
                                    asset = items[itemIndex],
                                    imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                                    onClick = onClick,
                                    showWatchedBar = showTitle,
                                )
                            }
                        }
                    }
                    // A gap goes only between columns, never after the last one, so each row has
                    // `columns` minus 1 gaps.
                    if (colIndex < columns - 1) {
                        Spacer(modifier = Modifier.width(mediumSpacing))
                    }
                }
            }
            // Rows are separated by `largeSpacing`, and the last row is followed by
            // `sectionSpacing` instead.
            Spacer(
                modifier = Modifier.height(
                    if (rowIndex < rowCount - 1) largeSpacing else sectionSpacing
                ).fillMaxWidth()
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun contentGrid(
    title: String = "",
    placeholder: Boolean = false,
    items: List<Asset>,
    gridTemplate: Container.Template.Grid,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (Asset) -> Unit,
    prefetchCount: Int = 1,
    loadNextPage: () -> Unit,
    showTitle: Boolean = true,
) {
    // The remembered state outlives recompositions. The same object drives the grid's scrolling
    // and is passed to `pagingHandlerForState` below.
    val gridState = rememberLazyGridState()
    // Wide items pick a column count from the screen width in dp. For example, 700 gives 3 and
    // 1300 gives 5, while 1440 or more falls to the `else` branch and gives 2. Other item types
    // use `columnCount`.
    val columns = if (gridTemplate.itemType is Container.ItemType.Wide) {
        // Column count by screen width breakpoints in dp
        when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 2
            in 600 until 905 -> 3
            in 905 until 1240 -> 4
            in 1240 until 1440 -> 5
            else -> 2
        }
    } else columnCount

    val elementSpacing = contentSpacing
    val sectionSpacing = horizontalPadding
    val largeSpacing = cardPadding
    val mediumSpacing = iconPadding

    val aspectRatio = if (gridTemplate.itemType is Container.ItemType.Wide) {
        zoomFactor
    } else dimAlpha

    // The grid's padding adds the caller's `contentPadding` to this padding. Start and end gain
    // `elementSpacing`, and top and bottom gain `sectionSpacing`. Start and end are always
    // resolved as left-to-right.
    val gridPadding = PaddingValues(elementSpacing, sectionSpacing, elementSpacing, sectionSpacing)

    LazyVerticalGrid(
        columns = GridCells.Fixed(count = columns),
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        state = gridState,
        contentPadding = PaddingValues(
            start = contentPadding.calculateStartPadding(LayoutDirection.Ltr) +
                    gridPadding.calculateStartPadding(LayoutDirection.Ltr),
            top = contentPadding.calculateTopPadding() + sectionSpacing,
            end = contentPadding.calculateEndPadding(LayoutDirection.Ltr) +
                    gridPadding.calculateEndPadding(LayoutDirection.Ltr),
            bottom = contentPadding.calculateBottomPadding() + sectionSpacing,
        ),
        verticalArrangement = Arrangement.spacedBy(largeSpacing),
        horizontalArrangement = Arrangement.spacedBy(mediumSpacing),
    ) {
        // The title spans a full line through `maxLineSpan` and uses the title string as its key.
        if (title.isNotEmpty()) {
            item(key = title, span = { GridItemSpan(maxLineSpan) }) {
                TitleText(title, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(smallSpacing).fillMaxWidth())
            }
        }

        // Exactly 20 single-cell placeholders are shown, each keyed by `PagingPlaceholderKey` of
        // its index.
        if (placeholder && items.isEmpty()) {
            items(
                count = 20,
                key = { PagingPlaceholderKey(it) },
                span = { GridItemSpan(1) },
                itemContent = {
                    PlaceholderItem(
                        Modifier.animateItemPlacement().aspectRatio(aspectRatio).fillMaxWidth()
                    )
                }
            )
        } else {
            // No key is given, so asset cells are identified by position. The shared content type
            // lets the grid reuse compositions between asset cells.
            items(
                items = items,
                contentType = { "asset" },
            ) { asset ->
                AssetContent(
                    modifier = Modifier.animateItemPlacement().aspectRatio(aspectRatio).fillMaxWidth(),
                    asset = asset,
                    imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                    onClick = onClick,
                    showWatchedBar = showTitle,
                )
            }

            // Trailing full-width item while the next page is loading
            if (placeholder) {
                // This is reached only when `placeholder` is set and items already exist. It adds
                // a loader that spans the full line after the last asset.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    LoadingIndicator()
                }
            }
        }
    }

    // `remember(loadNextPage)` keeps the same wrapper lambda across recompositions until
    // `loadNextPage` itself changes.
    gridState.pagingHandlerForState(
        buffer = prefetchCount,
        onLoadMore = remember(loadNextPage) { { loadNextPage() } },
    )
}
