package nk

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* The responsive sizes of [ResponsiveDimens] as the grids read them: Dp where they space, ratios as is. */

val cardPadding: Dp @Composable get() = ResponsiveDimens.cardPadding().dp
val columnCount: Int @Composable get() = ResponsiveDimens.columnCount()
val contentSpacing: Dp @Composable get() = ResponsiveDimens.contentSpacing().dp
val iconPadding: Dp @Composable get() = ResponsiveDimens.iconPadding().dp
val horizontalPadding: Dp = ResponsiveDimens.horizontalPadding.dp
val smallSpacing: Dp = ResponsiveDimens.smallSpacing.dp

/** Width over height of portrait cards (2:3 on phones). */
val dimAlpha: Float @Composable get() = ResponsiveDimens.ResponsiveScales.dimAlpha()

/** Width over height of wide cards (16:9 on phones). */
val zoomFactor: Float @Composable get() = ResponsiveDimens.ResponsiveScales.zoomFactor()
