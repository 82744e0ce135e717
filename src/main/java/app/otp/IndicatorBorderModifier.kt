/*
 * Builds a Modifier that shows a text field's indicator according to a BorderStyle: nothing for
 * None, a bottom line drawn over the content for Line, and a border in the given shape for any
 * other style. The colour comes from TextFieldColors.indicatorColor for the enabled, error and
 * interaction state. The thickness is the active value while selected and the inactive value
 * otherwise, and it animates over 150 ms only while the field is enabled.
 */
package app.otp

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/**
 * The thicknesses are plain floats that invoke wraps in Dp, so they are in dp units.
 */
internal class IndicatorBorderModifier(
    private val indicatorType: BorderStyle,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val error: Boolean,
    private val interactionSource: InteractionSource,
    private val colors: TextFieldColors,
    private val activeThickness: Float,
    private val inactiveThickness: Float,
    private val shape: Shape
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        var result: Modifier = Modifier

        // With None the result stays the bare Modifier and no indicator is added.
        if (indicatorType != BorderStyle.None) {
            val borderStroke = colors.indicatorColor(
                enabled, error, interactionSource
            )
            // With active 2 and inactive 1, a selected field targets 2 dp and an unselected one
            // targets 1 dp.
            val thickness = if (selected) activeThickness else inactiveThickness
            val borderThickness: State<Dp> = when {
                enabled -> {
                    // When the selection changes, the width eases from its current value to the
                    // new target instead of jumping.
                    animateDpAsState(
                        Dp(thickness),
                        tween(durationMillis = 150)
                    )
                }
                else -> {
                    // A disabled field always shows the inactive thickness.
                    rememberUpdatedState(
                        Dp(inactiveThickness)
                    )
                }
            }
            // Colour and width are combined into one BorderStroke; because the animated state's
            // value is read here, each animation step yields a new stroke.
            val indicatorBorder = rememberUpdatedState(
                BorderStroke(
                    borderThickness.value,
                    SolidColor(
                        borderStroke.value
                    )
                )
            )

            val value = indicatorBorder.value
            result = when (indicatorType) {
                // For Line, the width in dp is passed as a float so that the drawer rescales it by
                // density; the shape is not used.
                BorderStyle.Line -> result.drawWithContent(
                    IndicatorBorderDrawer(
                        value.width.value,
                        value
                    )
                )
                else -> result.border(value, shape)
            }
        }
        return result
    }
}
