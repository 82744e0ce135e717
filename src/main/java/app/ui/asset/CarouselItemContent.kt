/*
 * Draws one carousel card per index: it reads the asset at that index and renders it with
 * AssetContent at the given width, choosing backdrop images above a width of 1 and poster images
 * otherwise, and forwarding onClick and enabled with their change flags from the section.
 */
package app.ui.asset

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import v.r1_2
import w.g_2

class CarouselItemContent(
    private val items: List<Asset>,
    private val widthDp: Float,
    private val onClick: (Asset) -> Unit,
    private val enabled: Boolean,
    private val sectionChanged: Int,
    private val sectionChanged1: Int
) : (g_2, Int, i0.i_2, Int) -> Unit {

    override fun invoke(scope: g_2, index: Int, composer: i0.i_2, changed: Int) {
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = (if (composer.H(scope)) 4 else 2) or changed
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        if (dirty and 0x2db == 146 && composer.i()) {
            composer.B()
        } else {
            val item = items[index]
            val modifier = g_2.d(scope)
            // onClick's section group 0x70000000 shifts right by 18 to 0x1c00 and enabled's
            // changed1 group 0x70 shifts left by 9 to 0xe000; e.g. widthDp 1.5 picks Backdrop and
            // 1.0 picks Poster.
            AssetContent(
                r1_2.e(f.a_2.i(modifier, widthDp)),
                item,
                if (widthDp > 1.0f) Image.Type.Backdrop else Image.Type.Poster,
                onClick,
                enabled,
                composer,
                (sectionChanged shr 18 and 0x1c00) or 0x40 or (sectionChanged1 shl 9 and 0xe000),
                0
            )
        }
    }
}
