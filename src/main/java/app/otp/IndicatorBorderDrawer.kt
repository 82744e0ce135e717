package app.otp

import s.o
import x0.f_2

internal class IndicatorBorderDrawer(
    private val strokeWidth: Float,
    private val brush: o
) : (a1.d_2) -> Unit {

    override fun invoke(scope: a1.d_2) {
        scope.J0()
        // A zero stroke width draws nothing, so the line is skipped entirely.
        if (i2.d_2.b(strokeWidth, 0f)) return

        // The stroke is scaled by the density, so a width of 2 at density 3 gives 6 px, and the
        // line is inset 3 px.
        val pxStroke = with(scope) { strokeWidth * density }
        // The line sits along the bottom edge, centred on the stroke.
        val inset = f_2.c(scope.c()) - pxStroke / 2f
        val y = f_2.e(scope.c())
        a1.f_2.e0(
            scope,
            brush.b,
            m7.c_2.e(0f, inset),
            m7.c_2.e(y, inset),
            pxStroke,
            0f,
            496
        )
    }
}
