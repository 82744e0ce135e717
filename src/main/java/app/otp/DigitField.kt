/*
 * Draws a single-line text input as a row of fixed-size cells, one per character position.
 * DigitField wraps BasicTextField, drops any edit longer than length, and passes each accepted
 * value to the caller along with a flag saying whether it is full. Its decoration box lays out
 * DigitIndicator cells in place of the inner text field. Every cell gets the same current value
 * and focus state, and works out its own label, colors and active flag by comparing its index with
 * value.length. DigitField keeps no text of its own, so the caller must pass the reported string
 * back as value before the cells change.
 */
package app.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** default indicator thickness of a cell that is not the active one */
val DefaultStrokeWidth = 1.dp
/** default indicator thickness of the active cell */
val DefaultSpacing = 2.dp

/**
 * Text field for a fixed number of digits, drawn as one cell per digit.
 * [onValueChange] receives the new value and whether all [length] digits are filled.
 */
@Composable
fun DigitField(
    value: String,
    modifier: Modifier = Modifier,
    length: Int = 6,
    borderStyle: BorderStyle = BorderStyle.Line,
    minWidth: Dp = 40.dp,
    spacing: Dp = 8.dp,
    onValueChange: (String, Boolean) -> Unit,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(0),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.DarkGray,
        disabledTextColor = Color.Transparent,
        backgroundColor = Color.Gray,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    ),
    activeThickness: Dp = DefaultSpacing,
    inactiveThickness: Dp = DefaultStrokeWidth,
) {
    // An explicit color in textStyle wins. Only when it is unspecified does the color come from
    // colors, and that color depends on enabled.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))
    // The minimum size applies to the whole field, not to each cell. Cell size is set separately
    // in DigitIndicator.
    val fieldModifier = modifier.defaultMinSize(
        minWidth = TextFieldDefaults.MinWidth,
        minHeight = TextFieldDefaults.MinHeight
    )
    // The cursor color is chosen from the error state.
    val cursorBrush = SolidColor(colors.cursorColor(isError).value)

    // input longer than the digit count is ignored
    val cell = remember(length, onValueChange) {
        { s: String ->
            if (s.length <= length) {
                // With length 6, "12345" is reported as ("12345", false) and "123456" as
                // ("123456", true). "1234567" is never reported, so the caller's value and the
                // cells stay unchanged. An empty string is reported as ("", false).
                onValueChange(s, s.length == length)
            }
        }
    }

    // The lambda is remembered with length and onValueChange as keys, so it is rebuilt only when
    // either of them changes.
    BasicTextField(
        value = value,
        onValueChange = cell,
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = false,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        // the inner text field is not shown; the digits are drawn as separate cells instead
        decorationBox = {
            val isFocused by interactionSource.collectIsFocusedAsState()
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally)
            ) {
                // All cells receive the full value and the field-wide focus state. Each cell picks
                // its own character by index, so the number of cells follows length, not
                // value.length.
                for (index in 0 until length) {
                    DigitIndicator(
                        index,
                        isFocused,
                        enabled,
                        isError,
                        minWidth,
                        colors,
                        shape,
                        mergedTextStyle,
                        interactionSource,
                        borderStyle,
                        activeThickness,
                        inactiveThickness,
                        value,
                    )
                }
            }
        }
    )
}

/**
 * Renders one cell. With value "12", cell 0 shows "1", cell 2 shows "-" and is active when
 * focused, and cell 3 shows an empty label.
 */
@Composable
fun DigitIndicator(
    index: Int,
    selected: Boolean,
    enabled: Boolean,
    error: Boolean,
    minWidth: Dp,
    colors: TextFieldColors,
    shape: Shape,
    textStyle: TextStyle,
    interactionSource: MutableInteractionSource,
    borderStyle: BorderStyle,
    activeThickness: Dp,
    inactiveThickness: Dp,
    value: String,
) {

    // the cell at the next input position is active while the field has focus
    val isSameLength = value.length == index && selected
    // "-" marks the next input position, later cells stay empty
    val label = if (index == value.length) "-" else if (index > value.length) "" else value[index].toString()
    // In the error state, the tint comes from the error indicator color (enabled, error) and not
    // from the background color. Either color is drawn at 20% alpha.
    val background = if (error) {
        colors.indicatorColor(true, true, interactionSource).value.copy(alpha = 0.2f)
    } else {
        colors.backgroundColor(enabled).value.copy(alpha = 0.2f)
    }

    // The cell width is set to exactly minWidth and its height to the default text field minimum.
    // The indicator modifier gets isSameLength as its active flag.
    Box(
        modifier = Modifier
            .width(minWidth)
            .height(TextFieldDefaults.MinHeight)
            .background(background, shape)
            .indicator(
                borderStyle,
                enabled,
                isSameLength,
                error,
                interactionSource,
                colors,
                activeThickness,
                inactiveThickness,
                shape,
            )
    ) {
        Text(
            text = label,
            modifier = Modifier.align(Alignment.Center),
            color = if (index <= value.length) {
                // Filled cells and the "-" cell use the enabled text color. Later cells use the
                // disabled text color, which is transparent with the default colors.
                colors.textColor(true).value
            } else {
                colors.textColor(false).value
            },
            textAlign = TextAlign.Center,
            style = textStyle,
        )
    }
}
