package app.otp

import androidx.dynamicanimation.animation.f_2
import e0.s7_2
import i0.f3_2
import i0.i_2
import kotlin.jvm.internal.e0_2
import s.o
import t0.h_2
import u.k_2
import y0.i0_2
import y0.l0_2

internal class IndicatorBorderModifier(
    private val indicatorType: BorderStyle,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val error: Boolean,
    private val interactionSource: k_2,
    private val colors: s7_2,
    private val activeThickness: Float,
    private val inactiveThickness: Float,
    private val shape: i0_2
) : (h_2, i_2, Int) -> h_2 {

    override fun invoke(
        modifier: h_2,
        composer: i_2,
        changed: Int
    ): h_2 {
        com.google.android.exoplayer2.util.a_2.f(changed, modifier, "\$this\$composed", composer, 2090554522)
        // The empty modifier is returned unchanged when the style is None.
        var result: h_2 = h_2.a_2.a

        if (indicatorType != BorderStyle.None) {
            composer.t(1574745760)
            val borderStroke = colors.f(
                enabled, error, interactionSource, composer, 0x0
            )
            // A selected field uses the active thickness, otherwise the inactive one.
            val thickness = if (selected) activeThickness else inactiveThickness
            val borderThickness: f3_2<*> = when {
                enabled -> {
                    composer.t(-909097108)
                    r.e_2.a(
                        thickness,
                        androidx.activity.q_2.Z0(150, 0, null, 6),
                        composer,
                        48
                    )
                }
                else -> {
                    // A disabled field always shows the inactive thickness.
                    composer.t(-909097010)
                    f_2.t0(
                        i2.d_2(inactiveThickness), composer
                    )
                }
            }
            composer.G()
            // The border pairs the chosen thickness with the colour from borderStroke, so both
            // follow the enabled and error state.
            val indicatorBorder = f_2.t0(
                o(
                    (borderThickness.value as i2.d_2).a,
                    l0_2(
                        borderStroke.value.a
                    )
                ), composer
            )
            composer.G()

            val value = indicatorBorder.value as o
            // Line draws only a single line through IndicatorBorderDrawer. Any other non-None
            // style uses the given shape instead.
            result = when (indicatorType) {
                BorderStyle.Line -> e0_2.h(
                    result,
                    IndicatorBorderDrawer(
                        value.a,
                        value
                    )
                )
                else -> f_2.q(value, shape)
            }
        }
        composer.G()
        return result
    }
}
