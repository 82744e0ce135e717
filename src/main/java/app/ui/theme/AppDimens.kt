package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.cms.Container

/** The spacing of the details pages and their popups, in Dp, from [ResponsiveDimens]. */
object AppDimens {
    val horizontalPadding: Dp = ResponsiveDimens.horizontalPadding.dp
    val verticalPadding: Dp = ResponsiveDimens.smallSpacing.dp
    val itemSpacing: Dp = ResponsiveDimens.smallSpacing.dp
    val paddingHorizontal: Dp = ResponsiveDimens.horizontalPadding.dp
    val paddingVertical: Dp = ResponsiveDimens.smallSpacing.dp
    val popupShape = RoundedCornerShape(8.dp)

    /** The width of a card of [itemType] in a row: the grid's card width, at its aspect ratio's share. */
    @Composable
    fun gridItemWidth(itemType: Container.ItemType): Dp =
        if (ResponsiveDimens.aspectRatio(itemType) > 1f) ResponsiveDimens.gridItemWidth().dp else ResponsiveDimens.posterWidth.dp

    @Composable
    fun columnCount(): Int = ResponsiveDimens.columnCount()
}
