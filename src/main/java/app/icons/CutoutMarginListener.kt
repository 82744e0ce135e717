/*
 * Moves an image button clear of a display cutout whenever window insets are applied. The cutout
 * comes from the button's own root insets. Its bounding rects are tested against the button's
 * on-screen rect to choose one side's safe inset as a margin, and the insets passed in are
 * returned unchanged.
 */
package app.icons

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout

class CutoutMarginListener(anchor: ImageButton) : View.OnApplyWindowInsetsListener {
    val anchor: View = anchor

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Without a cutout, or without a ConstraintLayout parent, nothing is changed.
        val cutout = anchor.rootWindowInsets?.displayCutout
        val container = anchor.parent
        if (container !is ConstraintLayout || cutout == null) { return insets }
        // This cast holds because the parent check above ensures the button sits in a
        // ConstraintLayout.
        val margins = anchor.layoutParams as ConstraintLayout.LayoutParams

        // Move the button off whichever cutout side it overlaps
        if (Rect().let { anchor.getGlobalVisibleRect(it); it.intersect(cutout.boundingRectLeft) }) { margins.leftMargin = cutout.safeInsetLeft }
        else if (Rect().let { anchor.getGlobalVisibleRect(it); it.intersect(cutout.boundingRectBottom) }) { margins.bottomMargin = cutout.safeInsetBottom }
        else if (Rect().let { anchor.getGlobalVisibleRect(it); it.intersect(cutout.boundingRectTop) }) { margins.topMargin = cutout.safeInsetTop }
        else { margins.rightMargin = cutout.safeInsetRight }

        // The margin is edited in place on the existing params, so a new layout pass is required
        // for it to take effect.
        anchor.requestLayout()

        return insets
    }
}
