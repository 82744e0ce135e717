package app.otp

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The cell's indicator in [borderStyle]: a bottom line or a border in [shape], in the colour
 * [colors] give for the enabled and error state, [activeThickness] thick while [selected].
 */
fun Modifier.indicator(
    borderStyle: BorderStyle,
    enabled: Boolean,
    selected: Boolean,
    error: Boolean,
    interactionSource: InteractionSource,
    colors: TextFieldColors,
    activeThickness: Dp,
    inactiveThickness: Dp,
    shape: Shape,
): Modifier = composed {
    IndicatorBorderModifier(
        borderStyle, enabled, selected, error, interactionSource, colors,
        activeThickness.value, inactiveThickness.value, shape,
    )(this)
}
