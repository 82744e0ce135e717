/*
 * Stores every argument of a DigitIndicator call and replays that call when invoked as a function
 * of a composer and an Int. The arguments keep their names, and shape is a BorderStyle. The
 * changed value fixed at construction is forwarded with its lowest bit set, and changed1 is
 * forwarded as it is.
 */
package app.otp

import e0.s7_2
import i0.i_2
import u.l_2
import u1.x_2
import y0.i0_2

internal class IndicatorComposable(
    private val value: Int,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val singleLine: Boolean,
    private val minWidth: Float,
    private val colors: s7_2,
    private val modifier: i0_2,
    private val textStyle: x_2,
    private val contentPadding: l_2,
    private val shape: BorderStyle,
    private val startPadding: Float,
    private val endPadding: Float,
    private val label: String,
    private val changed: Int,
    private val changed1: Int
) : (i_2, Int) -> Unit {

    override fun invoke(
        composer: i_2,
        changed: Int
    ) {

        // A stored changed of 4 is sent as 5 by the or 1, while the changed parameter of invoke is
        // not the one forwarded.
        DigitIndicator(
            value = value,
            enabled = enabled,
            readOnly = readOnly,
            singleLine = singleLine,
            minWidth = minWidth,
            colors = colors,
            modifier = modifier,
            textStyle = textStyle,
            contentPadding = contentPadding,
            shape = shape,
            startPadding = startPadding,
            endPadding = endPadding,
            label = label,
            composer = composer,
            changed = this.changed or 1,
            changed1 = changed1
        )
    }
}
