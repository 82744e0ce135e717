package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens

/* The spacing of a page's rows (title row, gap under a row) and the width of a portrait card. */

val containerHorizontalPadding: Dp = ResponsiveDimens.horizontalPadding.dp
val containerVerticalPadding: Dp = ResponsiveDimens.smallSpacing.dp
val containerBottomSpacing: Dp = ResponsiveDimens.smallSpacing.dp

/** A portrait card of a carousel: the poster width. */
@Composable
fun portraitItemWidth(): Dp = ResponsiveDimens.posterWidth.dp
