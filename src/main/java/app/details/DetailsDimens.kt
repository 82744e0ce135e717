/*
 * Converts responsive spacing values to Dp when the object is first used, and the values stay
 * fixed after that.
 */
package app.details

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens

/** The spacing of a details page's sections, in Dp, from [ResponsiveDimens]. */
object DetailsDimens {
    /**
     * horizontalPadding, buttonsTopSpacing, synopsisTopSpacing and titleTopSpacing all read the
     * same source, as do the three smallSpacing fields.
     */
    val horizontalPadding: Dp = ResponsiveDimens.horizontalPadding.dp
    val itemSpacing: Dp = ResponsiveDimens.smallSpacing.dp
    val buttonsTopSpacing: Dp = ResponsiveDimens.horizontalPadding.dp
    val buttonSpacing: Dp = ResponsiveDimens.smallSpacing.dp
    val synopsisTopSpacing: Dp = ResponsiveDimens.horizontalPadding.dp
    val titleTopSpacing: Dp = ResponsiveDimens.horizontalPadding.dp
    val subtitleTopSpacing: Dp = ResponsiveDimens.smallSpacing.dp
    val sectionSpacing: Dp = ResponsiveDimens.sectionSpacing.dp
}
